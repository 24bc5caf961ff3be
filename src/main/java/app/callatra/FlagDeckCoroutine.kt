/*
 * Flags the loaded deck with an optional reason through the explore repository.
 */
package app.callatra

import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel
import deck.PublicDeck
import logging.Logger2

internal suspend fun FlagDeckCoroutine(model: CallaTraViewModel, reason: String?) {
  val state = model.currentState() as CallaTraState?
  val deck = state?.deck
  // Any other deck, or none, is skipped; errors are only logged.
  if (deck is PublicDeck) {
    try {
      model.exploreRepository.flagDeck(deck, reason)
    } catch (e: Exception) {
      Logger2.logError(e, "Flag Exception")
    }
  }
}
