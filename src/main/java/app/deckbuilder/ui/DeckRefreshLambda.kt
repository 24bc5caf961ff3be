/*
 * A suspending callback that emits the activity's deck id into the view model's deckNameFlow when
 * invoked.
 */
package app.deckbuilder.ui

import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import kotlinx.coroutines.CoroutineScope

internal class DeckRefreshLambda(
    private val activity: DeckBuilderActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.deckNameFlow.emit(activity.deckId)
    }
}
