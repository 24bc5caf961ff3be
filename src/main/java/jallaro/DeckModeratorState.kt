package jallaro

import app.deck3.DeckEntry
import kotlinx.parcelize.Parcelize
import app.ui.base.UiState
import app.ui.base.UiText

/**
 * The defaults form the initial state: loading, with no error and no decks.
 */
@Parcelize
data class DeckModeratorState(
    val isLoading: Boolean = true,
    val error: UiText? = null,
    val decks: List<DeckEntry.Deck> = emptyList(),
) : UiState {

    // The state describes itself under the short name "State".
    override fun toString(): String = "State(isLoading=$isLoading, error=$error, decks=$decks)"
}
