/*
 * Click handler that pairs a view holder with one PublicDeck. A click hands that deck to the
 * holder's general click callback, which is read at click time.
 */
package app.decks.moderator;

import android.view.View;

import deck.PublicDeck;

public final class ActionOneClickListener implements View.OnClickListener {
    public final PublicDeckModeratorViewHolder owner;
    public final PublicDeck item;

    public ActionOneClickListener(PublicDeckModeratorViewHolder owner, PublicDeck item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.getClickListener().invoke(this.item);
    }
}
