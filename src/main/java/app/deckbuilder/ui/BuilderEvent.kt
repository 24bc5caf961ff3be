/*
 * Defines a sealed hierarchy of builder-screen events that implement UiAction, where each subclass
 * wraps only the value its handler needs. Because the hierarchy is sealed, a when over
 * BuilderEvent can cover every case without an else branch.
 */
package app.deckbuilder.ui

import app.cards.Card
import app.collection.CollectionCounts
import app.pricing.PriceSource
import app.ui.base.UiAction
import com.fenbevex.app.arch.ui.features.builder.PublishStatus
import deck.Deck
import deck.PublicDeck
import deck.format.DeckSection

sealed class BuilderEvent : UiAction {

    class ContextSelected(val deckType: DeckSection, val card: Card) : BuilderEvent()

    class CollectionLoaded(val collection: CollectionCounts) : BuilderEvent()

    class VendorChanged(val vendor: PriceSource) : BuilderEvent()

    class StateChanged(val state: PublishStatus) : BuilderEvent()

    class DeckLoaded(val deck: Deck) : BuilderEvent()

    /**
     * The deck is nullable here, unlike in DeckLoaded, so handlers must accept the case where
     * there is no public deck.
     */
    class CurrentDeckChanged(val deck: PublicDeck?) : BuilderEvent()

    class DescriptionChanged(val description: String) : BuilderEvent()

    object Dismissed : BuilderEvent()

}
