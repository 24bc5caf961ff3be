package app.deck

import deck.Deck

/**
 * One instance is handed by the adapter to every deck card holder.
 */
class DeckActions(val deckClicks: (Deck) -> Unit,
                  val norsaRenClicks: (Deck, Int) -> Boolean,
                  val deckDuplicateClicks: (Deck) -> Unit,
                  val deckDeleteClicks: (Deck) -> Unit) {
}
