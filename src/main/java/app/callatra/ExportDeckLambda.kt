/*
 * Shares a mass-entry link built from the loaded deck's cards and the chosen vendor.
 */
package app.callatra

import app.share.MarketplaceLinks
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

internal class ExportDeckLambda(private val activity: CallaTraActivity): () -> Unit {
  override fun invoke() {
    (CallaTraActivity.viewModelOf(activity).currentState() as CallaTraState?)?.let { state ->
      val cards = state.deck?.getAllCards()
      // Does nothing when there is no state, no deck, or the deck has no cards.
      if (!cards.isNullOrEmpty()) {
        val uri = MarketplaceLinks.buildMassEntryUri(cards, state.vendor)
        MarketplaceLinks.shareLink(activity, uri)
      }
    }
  }
}
