/*
 * A suspend function object that posts through the explore repository for the current deck,
 * passing the stored commentId string. It runs only when the state's deck is a PublicDeck and logs
 * any Exception.
 */
package app.callatra

import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel
import deck.PublicDeck
import logging.Logger2

class SendCommentLambda(
    private val viewModel: CallaTraViewModel,
    private val commentId: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        val deck = (viewModel.currentState() as CallaTraState?)?.deck as? PublicDeck
        if (deck != null) {
            try {
                viewModel.exploreRepository.postComment(deck, commentId)
            } catch (e: Exception) {
                Logger2.log(e, "Comment Exception")
            }
        }
    }
}
