/*
 * Sends a tap on a related item to a new card detail view. It picks the updater by the string
 * resource of the section title: alternate artwork, counter cards or similar cards. Artwork and
 * similar-card taps also pass the full list from the view model's current state, along with the
 * tapped entry.
 */
package app.carddetail2

import androidx.annotation.StringRes
import app.cards.Card
import app.cards.SimilarCard as SimilarCard2
import app.carddetail.showCardDetail
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel

class RelatedCardClickFunction(private val fragment: CardDetailFragment) : (Int, Any) -> Unit {
    override fun invoke(@StringRes title: Int, item: Any) {
        // An unmatched title, an item of the wrong type, or a missing state or list makes the call
        // return without navigating.
        when (title) {
            R.string.card_detail_attribute_alt_artwork -> {
                val item = item as? Card.Image2 ?: return
                val state = (fragment.viewModel as CardDetailViewModel).currentState()
                val images = state?.alternateArtwork ?: return
                showCardDetail(fragment, CardSelectionUpdater(images, fragment, item))
            }

            R.string.card_detail_attribute_counter_cards_title -> {
                val item = item as? Card ?: return
                showCardDetail(fragment, CardDeckUpdater(fragment, item))
            }

            R.string.card_detail_attribute_similar_cards_title -> {
                val item = item as? SimilarCard2 ?: return
                val state = (fragment.viewModel as CardDetailViewModel).currentState()
                val cards = state?.similarCards ?: return
                showCardDetail(fragment, DeckSelectionUpdater(cards, fragment, item))
            }
        }
    }
}
