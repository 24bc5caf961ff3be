package app.carddetail2

import logging.Logger2 as Logger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only logs the failure; it emits no event to the collector.
 */
val cardLoadErrorHandler: suspend FlowCollector<CardDetailEvent>.(Throwable) -> Unit = { error ->
    Logger.error(error, "Error loading card")
}
