/*
 * On click, passes the held deck to the holder's duplicate action; unlike the open and delete
 * listeners, it leaves the delete confirmation as it is.
 */
package app.deck;

import android.view.View;

import deck.Deck;

public final class SecondaryActionClickListener implements View.OnClickListener {
    public final DeckItemHolder.DeckCardHolder host;
    public final Deck item;

    public SecondaryActionClickListener(DeckItemHolder.DeckCardHolder host, Deck item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.host.getActions().getOnDuplicate().invoke(this.item);
    }
}
