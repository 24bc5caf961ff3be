/*
 * Click handler that pairs a view holder with one PublicDeck. A click passes that deck's owner,
 * not the deck itself, to the holder's suspend-user callback.
 */
package app.decks.moderator;

import android.view.View;

import deck.PublicDeck;

public final class ActionFourClickListener implements View.OnClickListener {
    public final PublicDeckModeratorViewHolder owner;
    public final PublicDeck item;

    public ActionFourClickListener(PublicDeckModeratorViewHolder owner, PublicDeck item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.getSuspendUserListener().invoke(this.item.getOwner());
    }


}
