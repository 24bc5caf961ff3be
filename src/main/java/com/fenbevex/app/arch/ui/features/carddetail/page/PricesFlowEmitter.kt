package com.fenbevex.app.arch.ui.features.carddetail.page

import app.carddetail2.CardDetailEvent
import flow.FlowCollector

class PricesFlowEmitter(private val owner: CardDetailViewModel.FlowListBuilder) {

  /**
   * The false flag is always emitted before the owner's selected card.
   */
  suspend fun emit(collector: FlowCollector<Any?>) {
    collector.emit(CardDetailEvent.BooleanEvent(false))
    collector.emit(CardDetailEvent.CardSelectedEvent(owner.card))
  }
}
