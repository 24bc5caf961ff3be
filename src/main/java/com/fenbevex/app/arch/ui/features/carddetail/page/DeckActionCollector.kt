/*
 * Forwards each Deck it receives to the wrapped collector as a DeckSelectedEvent, one event per
 * deck, without filtering.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import app.carddetail2.CardDetailEvent
import deck.Deck
import kotlinx.coroutines.flow.FlowCollector

class DeckActionCollector(private val collector: FlowCollector<CardDetailEvent.DeckSelectedEvent>) :
    FlowCollector<Deck> {
    override suspend fun emit(value: Deck) {
        collector.emit(CardDetailEvent.DeckSelectedEvent(value))
    }
}
