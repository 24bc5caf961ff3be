/*
 * Flags a comment on the loaded deck, with an optional reason.
 */
package app.callatra

import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel
import app.comment.Comment
import deck.PublicDeck
import logging.Logger2

internal suspend fun FlagCommentCoroutine(
  model: CallaTraViewModel,
  comment: Comment,
  reason: String?
) {
  val state = model.currentState() as CallaTraState?
  val deck = state?.deck
  // Only a public deck is flagged; other decks or none do nothing, and failures are logged, not
  // thrown.
  if (deck is PublicDeck) {
    try {
      model.exploreRepository.flagComment(deck, comment, reason)
    } catch (e: Exception) {
      Logger2.logError(e, "Flag Comment Exception")
    }
  }
}
