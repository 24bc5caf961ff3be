package deck

import app.cards.Card

/**
 * Every card of a deck, main, extra and side.
 */
object DeckCards {
    fun cardsOf(deck: Deck2): List<Card> = deck.getAllCards()

    object DeckCardsHelper {
        fun allCards(deck: Deck2): List<Card> = cardsOf(deck)
    }
}
