/*
 * A suspend function object that flags one comment on the current deck through the explore
 * repository. It does nothing unless the state's deck is a PublicDeck, and it logs any Exception
 * rather than rethrowing it.
 */
package app.callatra

import app.comment.Comment
import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel
import deck.PublicDeck
import logging.Logger2

class FlagCommentLambda(
    private val viewModel: CallaTraViewModel,
    private val comment: Comment
) : suspend () -> Unit {
    override suspend fun invoke() {
        val deck = (viewModel.currentState() as CallaTraState?)?.deck as? PublicDeck
        if (deck != null) {
            try {
                viewModel.exploreRepository.flagComment(deck, comment, null)
            } catch (e: Exception) {
                Logger2.log(e, "Flag Exception")
            }
        }
    }
}
