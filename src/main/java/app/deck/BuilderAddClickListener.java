/*
 * On click, hides the holder's delete confirmation and then passes the row's deck to the holder's
 * open action, so the confirmation is closed before the deck opens.
 */
package app.deck;

import android.view.View;

public final class BuilderAddClickListener implements View.OnClickListener {
    public final DeckItemHolder.DeckCardHolder host;
    public final DeckItem.DeckRow item;

    public BuilderAddClickListener(DeckItemHolder.DeckCardHolder host, DeckItem.DeckRow item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.host.hideDeleteConfirm();
        this.host.getActions().getOnOpen().invoke(this.item.getDeck());
    }
}
