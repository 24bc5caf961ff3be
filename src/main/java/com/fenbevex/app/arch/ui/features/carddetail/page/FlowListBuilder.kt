/*
 * Supplies the four detail loaders for one card: prices, alternate artwork, similar cards and
 * counter cards. Each loader is wrapped in a cold flow and added to the list. LoadCardDetailFlow
 * merges them, so they run together and their events arrive interleaved. The prices emitter is
 * given the builder rather than the view model.
 */
package com.fenbevex.app.arch.ui.features.carddetail.page

import app.share.ListBuilder
import app.carddetail2.AlternateArtLoader
import app.carddetail2.CardDetailEvent
import app.carddetail2.CounterCardsLoader
import app.carddetail2.SimilarCardsLoader
import app.cards.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FlowListBuilder(val card: Card, private val model: CardDetailViewModel) :
    Function1<ListBuilder<Flow<CardDetailEvent>>, Unit> {
    override fun invoke(list: ListBuilder<Flow<CardDetailEvent>>) {
        val pricesFlow = flow(PricesFlowEmitter(this))
        list.add(pricesFlow)
        val altArtFlow = flow(AlternateArtLoader(model, card))
        list.add(altArtFlow)
        val similarFlow = flow(SimilarCardsLoader(model, card))
        list.add(similarFlow)
        val counterCardsFlow = flow(CounterCardsLoader(model, card))
        list.add(counterCardsFlow)
    }
}
