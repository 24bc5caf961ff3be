/*
 * Immutable, parcelable snapshot of the deck builder screen's state. Every field has a default, so
 * an empty state has no deck, no error, an idle publishing status and a default price source.
 */
package app.deckbuilder.ui

import app.collection.CollectionCounts
import app.pricing.PriceSource
import app.ui.base.UiState
import com.fenbevex.app.arch.ui.features.builder.PublishStatus
import deck.Deck
import deck.PublicDeck
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeckBuilderState(@JvmField val deck: Deck? = null,
                            @JvmField val publicDeck: PublicDeck? = null,
                            @JvmField val publishingState: PublishStatus = PublishStatus.IDLE,
                            @JvmField val collection: CollectionCounts? = null,
                            @JvmField val error: String? = null,
                            @JvmField val vendor: PriceSource = PriceSource.TCGPLAYER,
                            @JvmField val contextSelection: ContextSelection? = null)
    : UiState {
    /**
     * Written by hand with the label State instead of the class name, listing the fields in
     * constructor order.
     */
    override fun toString(): String =
            "State(deck=$deck, publicDeck=$publicDeck, publishingState=$publishingState, " +
                    "collection=$collection, error=$error, vendor=$vendor, contextSelection=$contextSelection)"
}
