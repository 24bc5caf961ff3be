/*
 * Turns one card and section selection into a CardAdded action and passes it to the view model's
 * guardedFlow. If validation allows it, the action is written to the deck repository, and the
 * updated deck becomes a DeckSelectedEvent. A blocked action yields no event.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import app.carddetail2.CardDetailEvent
import app.cards.Card
import deck.Deck
import deck.format.Action
import deck.format.DeckSection
import kotlinx.coroutines.flow.Flow

class ValidateDeckAction(
    private val deck: Deck,
    private val model: CardDetailViewModel,
    private val list: MutableList<Flow<CardDetailEvent>>
) {
    suspend operator fun invoke(pair: Pair<Card, DeckSection>): Flow<CardDetailEvent> {
        val card = pair.component1()
        val section = pair.component2()
        val action = Action.CardAdded(card, section)
        return model.guardedFlow(action) { action ->
            val updatedDeck = model.deckRepository.createCard(deck.id, action)
            CardDetailEvent.DeckSelectedEvent(updatedDeck)
        }
    }
}
