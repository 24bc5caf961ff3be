package app.carddetail2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores the throwable, so false is emitted whether or not loading failed.
 */
val cardLoadCompletion: suspend FlowCollector<CardDetailEvent>.(Throwable?) -> Unit = {
    emit(CardDetailEvent.BooleanEvent(false))
}
