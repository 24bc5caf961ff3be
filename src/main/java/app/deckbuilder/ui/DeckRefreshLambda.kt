package app.deckbuilder.ui

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class DeckRefreshLambda(
    private val activity: DeckBuilderActivity
) {
    /**
     * emit is suspending, so this invoke is too and must be called from a coroutine.
     */
    suspend operator fun invoke() {
        activity.viewModel.deckNameFlow.emit(activity.deckId)
    }
}
