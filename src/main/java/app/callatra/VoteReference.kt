/*
 * Logs a vote and launches its submission in the view model's scope without waiting for it.
 */
package app.callatra

import app.comment.Vote
import app.ui.StrictModeGuard
import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel
import kotlinx.coroutines.launch
import logging.Logger2

internal class VoteReference(
  private val model: CallaTraViewModel
): (Vote) -> Unit {
  override fun invoke(vote: Vote) {
    Logger2.log("Vote: $vote")
    // The finally ensures end follows begin even if launch throws.
    StrictModeGuard.begin()
    try {
      model.viewModelScope().launch {
        VoteCoroutine(model, vote)
      }
    } finally {
      StrictModeGuard.end()
    }
  }
}
