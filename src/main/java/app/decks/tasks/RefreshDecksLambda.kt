/*
 * Asks for a deck refresh by emitting Unit on the view model's refreshChannel.
 */
package app.decks.tasks

import com.fenbevex.app.arch.ui.features.decks.DecksViewModel

@Suppress("NOTHING_TO_INLINE")
inline suspend fun RefreshDecksLambda(viewModel: DecksViewModel) {
    viewModel.refreshChannel.emit(Unit)
}
