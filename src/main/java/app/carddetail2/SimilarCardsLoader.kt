/*
 * Runs as a suspending block handed a flow collector: it emits one event carrying the tags the
 * view model's card DAO finds for the card's name and description. An IOException is logged and
 * swallowed, so the flow just gets no event from this step, while other exceptions propagate.
 */
package app.carddetail2

import logging.Logger2 as Logger
import app.cards.Card
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class SimilarCardsLoader(
    private val viewModel: CardDetailViewModel,
    private val card: Card
) : suspend (FlowCollector<CardDetailEvent>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<CardDetailEvent>
    ) {
        try {
            collector.emit(
                CardDetailEvent.SimilarCardsShownEvent(
                    viewModel.cardDao.findTags(card.cardName, card.description)
                )
            )
        } catch (e: IOException) {
            Logger.error(e, "Unable to find similar cards for '${card.cardName}'".toString())
        }
    }
}
