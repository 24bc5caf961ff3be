/*
 * Adapts a Flow of Deck into a flow of DeckSelectedEvent by collecting the source through
 * DeckActionCollector, so each deck emission yields exactly one event.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import app.carddetail2.CardDetailEvent
import deck.Deck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeckActionFlow(private val source: Flow<Deck>) :
    Flow<CardDetailEvent.DeckSelectedEvent> {
    override suspend fun collect(collector: FlowCollector<CardDetailEvent.DeckSelectedEvent>) {
        source.collect(
            DeckActionCollector(
                collector
            )
        )
    }
}
