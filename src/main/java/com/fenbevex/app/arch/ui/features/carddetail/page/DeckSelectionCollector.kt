/*
 * Wraps every CollectionCounts value it is given in a CollectionSelectedEvent and passes it to the
 * downstream collector, in order.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import app.carddetail2.CardDetailEvent
import app.collection.CollectionCounts
import kotlinx.coroutines.flow.FlowCollector

class DeckSelectionCollector(
    private val collector: FlowCollector<CardDetailEvent.CollectionSelectedEvent>
) : FlowCollector<CollectionCounts> {
    override suspend fun emit(value: CollectionCounts) {
        collector.emit(CardDetailEvent.CollectionSelectedEvent(value))
    }
}
