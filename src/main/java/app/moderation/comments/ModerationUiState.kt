/*
 * UI actions for the screen: a loading flag, a comment list, or an error whose text must be set
 * before it is read.
 */
package app.moderation.comments

import app.ui.base.UiAction
import app.ui.base.UiText
import app.deck3.DeckEntry as Flagged

sealed class ModerationUiState : UiAction {
    class LoadingState(val loading: Boolean) : ModerationUiState()
    class ErrorState : ModerationUiState() { lateinit var error: UiText }
    class CommentsState(val comments: List<Flagged.DeckComment>) : ModerationUiState()
}
