/*
 * When invoked with a comment, it reads the activity's view model state. The deletion is launched
 * in the view model's scope only when the previewed deck is a PublicDeck.
 */
package callatra

import app.callatra.CallaTraState
import app.comment.Comment
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import deck.PublicDeck
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Deletes one of the user's own comments on the previewed public deck.
 */
internal class ViewCommentsLambda(private val activity: CallaTraActivity) : (Comment) -> Unit {
    override fun invoke(comment: Comment) {
        val viewModel = CallaTraActivity.viewModelOf(activity)
        // A null state, or a deck of another kind, ends the call without deleting.
        val deck = (viewModel.currentState() as CallaTraState?)?.deck as? PublicDeck ?: return
        viewModel.viewModelScope().launch {
            try {
                viewModel.exploreRepository.deleteComment(deck, comment)
            } catch (e: Exception) {
                // A failed delete is only logged; nothing here tells the user or changes the
                // state.
                Logger2.logError(e, "Delete Comment Exception")
            }
        }
    }
}
