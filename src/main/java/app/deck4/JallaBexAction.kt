/*
 * Defines the actions this deck dialog can raise: decks loaded, a deck selected or toggled, a deck
 * type changed, submission in progress, and dismissal.
 */
package app.deck4

import app.ui.base.UiAction
import deck.format.DeckSection as DeckType
import deck.Deck

sealed class JallaBexAction : UiAction {
    class DecksLoaded(val decks: List<Deck>) : JallaBexAction()
    data class SelectionChanged(val deck: Deck, val isChecked: Boolean) : JallaBexAction()
    data class SubmittingChange(val isSubmitting: Boolean) : JallaBexAction()
    data class DeckTypeChanged(val deckType: DeckType) : JallaBexAction()
    object Dismissed : JallaBexAction()
    class DeckSelected(val deck: Deck) : JallaBexAction()
}
