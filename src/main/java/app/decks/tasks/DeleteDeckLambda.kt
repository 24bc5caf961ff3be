/*
 * Passes the given deck to the view model's deck repository by calling its loadCard.
 */
package app.decks.tasks

import com.fenbevex.app.arch.ui.features.decks.DecksViewModel
import deck.Deck

@Suppress("NOTHING_TO_INLINE")
inline suspend fun DeleteDeckLambda(viewModel: DecksViewModel, deck: Deck) {
    viewModel.deckRepository.loadCard(deck)
}
