/*
 * Hands a card detail builder the selected expansion card's id and the ids of every card in the
 * detail screen's current state.
 */
package com.fenbevex.app.arch.ui.features.expansions.detail

import app.carddetail.CardDetailBuilder
import app.expansion.cardlist.CountedExpansionCard

class CollectionUpdateLambda(
    private val activity: ExpansionDetailActivity,
    private val expansion: CountedExpansionCard
): Function1<CardDetailBuilder, Unit> {
    override fun invoke(builder: CardDetailBuilder) {
        val id = expansion.expansionCard.id
        val viewModel = activity.viewModel
        val state = viewModel.currentState()
        // Null when no state exists yet; the builder receives it as is.
        val ids = state?.cards?.map { it.id }
        builder.setCardIds(id, ids)
    }
}
