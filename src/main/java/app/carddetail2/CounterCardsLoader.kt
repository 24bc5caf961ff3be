/*
 * Queries the card DAO with this card's name and id, then emits the result as one
 * CounterCardsShownEvent to the collector it is invoked with.
 */
package app.carddetail2

import app.cards.Card
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import timber.log.Timber

/**
 * Emits the cards that counter this one.
 */
internal class CounterCardsLoader(
    private val viewModel: CardDetailViewModel,
    private val card: Card,
) : suspend (FlowCollector<CardDetailEvent>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CardDetailEvent>) {
        try {
            val counterCards = viewModel.cardDao.findByCodeAndId(card.cardName, card.cardId)
            collector.emit(CardDetailEvent.CounterCardsShownEvent(counterCards))
        } catch (e: IOException) {
            // After an IOException the loader returns without emitting, so the collector receives
            // no counter-card event at all.
            Timber.d(e, "Unable to find counter cards for '${card.cardName}'")
        }
    }
}
