/*
 * Submits a vote on the loaded deck through the explore repository.
 */
package app.callatra

import app.comment.Vote
import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel
import deck.PublicDeck
import logging.Logger2

internal suspend fun VoteCoroutine(
  model: CallaTraViewModel,
  vote: Vote
) {
  val state = model.currentState() as CallaTraState?
  val deck = state?.deck
  // Votes apply only to a public deck; submission errors are logged and swallowed.
  if (deck is PublicDeck) {
    try {
      model.exploreRepository.submitVote(deck, vote)
    } catch (e: Exception) {
      Logger2.logError(e, "Vote Exception")
    }
  }
}
