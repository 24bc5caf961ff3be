/*
 * Defines the closed set of actions the card detail screen can send. Each subclass carries one
 * payload: a flag, a number, nothing, a selected card, collection or deck, or a list of images,
 * similar cards or counter cards.
 */
package app.carddetail2

import app.cards.Card
import app.cards.SimilarCard as SimilarCard2
import app.collection.CollectionCounts
import app.ui.base.UiAction
import deck.Deck

/**
 * Being sealed, a when over these events can cover every subclass without an else branch.
 */
sealed class CardDetailEvent : UiAction {
    class BooleanEvent(val enabled: Boolean) : CardDetailEvent()

    class IntEvent(val value: Int) : CardDetailEvent()

    class EmptyEvent : CardDetailEvent()

    class CardSelectedEvent(val card: Card) : CardDetailEvent()

    class CollectionSelectedEvent(val collection: CollectionCounts) : CardDetailEvent()

    class DeckSelectedEvent(val deck: Deck) : CardDetailEvent()

    class ImagesShownEvent(val images: List<Card.Image2>) : CardDetailEvent()

    class SimilarCardsShownEvent(val cards: List<SimilarCard2>) : CardDetailEvent()

    class CounterCardsShownEvent(val cards: List<Card>) : CardDetailEvent()
}
