/*
 * A suspend block for launch that ignores its scope and asks the collection repository to update
 * images for the state's expansion name and cards.
 */
package app.expansion.detail

import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailViewModel
import kotlinx.coroutines.CoroutineScope

internal class ExpansionLoadCoroutine(
    private val state: ExpansionDetailState,
    private val viewModel: ExpansionDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.collectionRepository.updateImages(
            state.expansion.name,
            state.cards,
            1
        )
    }

}
