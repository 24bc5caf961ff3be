package app.carddetail2

import kotlinx.coroutines.flow.FlowCollector

/**
 * When the card's detail flows complete, normally or not, loading is turned off.
 */
class CardLoadFlow : suspend (FlowCollector<CardDetailEvent>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CardDetailEvent>, cause: Throwable?) {
        collector.emit(CardDetailEvent.BooleanEvent(false))
    }
}
