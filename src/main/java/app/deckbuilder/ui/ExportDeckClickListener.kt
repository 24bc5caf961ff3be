/*
 * Shares a link built from the current deck's cards and the state's vendor.
 */
package app.deckbuilder.ui

import android.view.View
import app.share.MarketplaceLinks
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.DeckCards

class ExportDeckClickListener(
    private val activity: DeckBuilderActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val state = activity.viewModel.currentState
        // Returns without sharing when there is no state or deck, or when the card list is null or
        // empty.
        if (state == null) return
        val deck = state.deck ?: return
        val cards = DeckCards.cardsOf(deck)
        if (cards.isNullOrEmpty()) return

        val uri = MarketplaceLinks.buildMassEntryUri(DeckCards.cardsOf(deck)!!, state.vendor)
        MarketplaceLinks.shareLink(activity, uri)
    }
}
