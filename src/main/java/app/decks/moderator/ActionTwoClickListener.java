/*
 * Click handler that pairs a view holder with one PublicDeck. A click hands that deck to the
 * holder's unpublish callback, which is fetched from the holder on each click.
 */
package app.decks.moderator;

import android.view.View;

import deck.PublicDeck;

public final class ActionTwoClickListener implements View.OnClickListener {
    public final PublicDeckModeratorViewHolder owner;
    public final PublicDeck item;

    public ActionTwoClickListener(PublicDeckModeratorViewHolder owner, PublicDeck item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.getUnpublishClickListener().invoke(this.item);
    }
}
