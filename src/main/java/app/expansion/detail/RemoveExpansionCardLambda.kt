/*
 * Wraps one suspend call that passes the expansion name, the variation's code and key, and a count
 * to the collection repository's requeueDownload, so it must run inside a coroutine.
 */
package app.expansion.detail

import app.expansion.cardlist.CountedExpansionCard
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailViewModel

class RemoveExpansionCardLambda(private val detail: ExpansionDetailState,
                                private val viewModel: ExpansionDetailViewModel,
                                private val item: CountedExpansionCard.CountedVariation,
                                private val count: Int) {
    suspend fun invoke() {
        viewModel.collectionRepository.requeueDownload(detail.expansion.name, item.variation.code,
                item.variation.key, count)
    }
}
