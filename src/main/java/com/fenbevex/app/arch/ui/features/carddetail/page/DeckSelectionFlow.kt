/*
 * Turns the collection counts flow into CollectionSelectedEvent values by collecting the source
 * through DeckSelectionCollector. CardDetailViewModel adds it for every screen state.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import app.carddetail2.CardDetailEvent
import app.collection.CollectionCounts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeckSelectionFlow(private val source: Flow<CollectionCounts>) :
    Flow<CardDetailEvent.CollectionSelectedEvent> {
    override suspend fun collect(collector: FlowCollector<CardDetailEvent.CollectionSelectedEvent>) {
        source.collect(
            DeckSelectionCollector(
                collector
            )
        )
    }
}
