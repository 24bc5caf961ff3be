/*
 * Counts entries in the deck section chosen by state.deckType (main, side or extra) whose cardId
 * matches the selected card's. Returns null without a deck and 0 without a selected card.
 */
package app.carddetail.model

import app.carddetail2.CardDetailState
import deck.format.DeckSection
import kotlin.Function1

class CopyCounter : Function1<CardDetailState, Int?> {
    override fun invoke(state: CardDetailState): Int? {
        val deck = state.deck ?: return null
        val deckSection = state.deckType
        val deckCards = when (deckSection) {
            DeckSection.MAIN -> deck.main
            DeckSection.SIDE -> deck.side
            DeckSection.EXTRA -> deck.extra
        }
        val selectedId = state.card?.cardId
        return deckCards.filter {
            (selectedId != null) && (selectedId == it.cardId)
        }.size
    }
}
