package app.expansions

import com.fenbevex.app.arch.ui.features.expansions.ExpansionsViewModel

class ClearLoadingLambda(private val viewModel: ExpansionsViewModel) {
    /**
     * Loading is cleared only after clearCache returns. If clearCache throws, the flag stays as it
     * was.
     */
    suspend operator fun invoke() {
        viewModel.expansionsRepository.clearCache()
        viewModel.onEvent(ExpansionsEvent.LoadingChanged(false))
    }
}
