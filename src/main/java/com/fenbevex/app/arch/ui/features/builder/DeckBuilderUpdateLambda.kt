/*
 * Configures a CardDetailBuilder when invoked: it sets the stacked card's card with the card list,
 * then the deck with the section filter.
 */
package com.fenbevex.app.arch.ui.features.builder

import app.cards.StackedCard
import app.cards.Card as YugiohCard
import app.carddetail.CardDetailBuilder
import deck.format.DeckSection

class DeckBuilderUpdateLambda(
    private val activity: DeckBuilderActivity,
    private val deckConfig: StackedCard,
    private val cards: List<YugiohCard>,
    private val sideFilter: DeckSection
) : Function1<CardDetailBuilder, Unit> {
    override fun invoke(builder: CardDetailBuilder) {
        builder.setCards(deckConfig.card, cards)
        val state = activity.viewModel.currentState()
        // A null current state passes a null deck.
        builder.setDeck(state?.deck, sideFilter)
    }
}
