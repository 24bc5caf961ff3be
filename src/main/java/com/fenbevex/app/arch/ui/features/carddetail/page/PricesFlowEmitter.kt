package com.fenbevex.app.arch.ui.features.carddetail.page

import app.carddetail2.CardDetailEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the card itself (with its prices) and ends the loading state.
 */
class PricesFlowEmitter(private val owner: FlowListBuilder) : suspend (FlowCollector<CardDetailEvent>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<CardDetailEvent>) {
    collector.emit(CardDetailEvent.BooleanEvent(false))
    collector.emit(CardDetailEvent.CardSelectedEvent(owner.card))
  }
}
