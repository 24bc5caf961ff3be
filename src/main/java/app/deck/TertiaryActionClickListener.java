/*
 * On click, hides the holder's delete confirmation first and then passes the held deck to the
 * holder's delete action.
 */
package app.deck;

import android.view.View;

import deck.Deck;

public final class TertiaryActionClickListener implements View.OnClickListener {
    public final DeckItemHolder.DeckCardHolder host;
    public final Deck item;

    public TertiaryActionClickListener(DeckItemHolder.DeckCardHolder host, Deck item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.host.hideDeleteConfirm();
        this.host.getActions().getOnDelete().invoke(this.item);
    }
}
