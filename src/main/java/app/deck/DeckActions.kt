/*
 * Bundles the callbacks a deck row uses to open, export, duplicate or delete a deck.
 */
package app.deck

import deck.Deck

class DeckActions(val onOpen: (Deck) -> Unit,
                  val onExport: (Deck, Int) -> Boolean,
                  val onDuplicate: (Deck) -> Unit,
                  val onDelete: (Deck) -> Unit) {
}
