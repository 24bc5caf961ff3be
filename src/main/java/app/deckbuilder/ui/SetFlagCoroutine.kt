/*
 * Forwards a toggle's Boolean value to the view model as a ToggleChanged action and touches no
 * views.
 */
package app.deckbuilder.ui

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.format.Action

class SetFlagCoroutine(private val activity: DeckBuilderActivity) {
    suspend fun run(newValue: Boolean) {
        activity.viewModel.dispatchIntent(Action.ToggleChanged(newValue))
    }
}
