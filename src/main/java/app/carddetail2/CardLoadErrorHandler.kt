package app.carddetail2

import app.cards.Card
import logging.Logger2 as Logger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs a failed card load; nothing is emitted, so the card stays as it was.
 */
class CardLoadErrorHandler : suspend (FlowCollector<Card?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Card?>, error: Throwable) {
        Logger.error(error, "Error loading card")
    }
}
