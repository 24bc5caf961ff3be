/*
 * Sealed deck actions carrying a loading flag, decks or an error.
 */
package jallaro

import app.deck3.DeckEntry
import app.ui.base.UiAction
import app.ui.base.UiText

sealed class DeckState: UiAction {
    class LoadingState(val isLoading: Boolean) : DeckState()
    class DecksState(val decks: List<DeckEntry.Deck>) : DeckState()
    class ErrorState: DeckState() {
        /**
         * Reading this before it is assigned throws an UninitializedPropertyAccessException.
         */
        lateinit var error: UiText
    }
}
