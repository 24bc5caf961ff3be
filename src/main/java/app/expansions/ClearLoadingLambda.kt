/*
 * Run as a suspend lambda, it clears the expansions repository's cache and then tells the view
 * model that loading has stopped.
 */
package app.expansions

import com.fenbevex.app.arch.ui.features.expansions.ExpansionsViewModel
import kotlinx.coroutines.CoroutineScope

class ClearLoadingLambda(private val viewModel: ExpansionsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.expansionsRepository.clearCache()
        viewModel.send(ExpansionsEvent.LoadingChanged(false))
    }
}
