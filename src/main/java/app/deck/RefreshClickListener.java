/*
 * Every click only hides the held card holder's delete confirmation; the clicked view is not used.
 */
package app.deck;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final DeckItemHolder.DeckCardHolder host;

    public RefreshClickListener(DeckItemHolder.DeckCardHolder host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.hideDeleteConfirm();
    }
}
