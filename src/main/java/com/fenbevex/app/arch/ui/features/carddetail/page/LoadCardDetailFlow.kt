/*
 * Handles each value from the card loader inside transformLatest. When the card is missing, it
 * stops loading and reports an error. Otherwise it builds the loader flows for the card and
 * forwards their merged events.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import app.share.ListBuilder
import app.carddetail2.CardDetailEvent
import app.cards.Card
import com.fenbevex.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class LoadCardDetailFlow(
    private val model: CardDetailViewModel,
    private val list: MutableList<Flow<CardDetailEvent>>
) {
    suspend operator fun invoke(collector: FlowCollector<CardDetailEvent>, card: Card?) {
        val detailFlow =
            when {
                // For a missing card, the order matters: BooleanEvent(false) first and then
                // IntEvent. This ends the loading state and then sets the error, instead of a
                // later loading event clearing it.
                card == null -> {
                    val first = CardDetailEvent.BooleanEvent(false)
                    flowOf<CardDetailEvent>(
                        first,
                        CardDetailEvent.IntEvent(R.string.error_loading_card_detail)
                    )
                }

                else -> {
                    val builder = FlowListBuilder(card, model)
                    val list = ListBuilder<Flow<CardDetailEvent>>()
                    builder.invoke(list)
                    // merge collects all the loader flows at the same time, so a slow loader does
                    // not hold back the others. The merged flow ends only after every loader ends.
                    list.merge()
                }
            }
        detailFlow.collect(collector)
    }
}
