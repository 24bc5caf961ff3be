/*
 * Hands the detail's expansion name and cards, with a fixed 1, to the collection repository's
 * saveImageUrls.
 */
package app.expansion.detail

import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailViewModel

class LoadExpansionCardsLambda(private val detail: ExpansionDetailState,
                               private val viewModel: ExpansionDetailViewModel) {
    suspend fun invoke() {
        viewModel.collectionRepository.saveImageUrls(detail.expansion.name, detail.cards, 1)
    }
}
