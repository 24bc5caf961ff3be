/*
 * Turns two repository streams into events, reduces them into an immutable ExpansionDetailState,
 * and exposes slices of that state as LiveData. The streams are card search results for the
 * expansion's name and collection progress counts. buildFlows wraps each source so every emitted
 * value becomes a CardsLoaded or CollectionChanged event. reduce then folds each event into a
 * copied state. Selection events set or clear contextSelection, which cardsState combines with the
 * latest collection counts. Each LiveData passes through distinctUntilChanged, so observers only
 * hear values that differ from the last one.
 */
package com.fenbevex.app.arch.ui.features.expansions.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.expansion.cardlist.CountedExpansionCard
import app.collection.CollectionCounts
import app.network.ImageDownloadService as CollectionRepository
import repository2.CardRepository
import app.expansion.detail.ExpansionDetailEvent
import app.expansion.detail.ExpansionDetailState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.profile.mapping.CompletionRatioMapper
import app.profile.mapping.ItemListMapper
import app.profile.mapping.SelectedItemMapper
import model.ExpansionCard

class ExpansionDetailViewModel(
    val collectionRepository: CollectionRepository,
    private val expansionRepository: CardRepository,
    handle: SavedStateHandle
) : BaseViewModel<ExpansionDetailState, ExpansionDetailEvent>(handle) {

    override fun buildFlows(flows: MutableList<Flow<ExpansionDetailEvent>>) {
        // Throws if no state exists yet. The expansion name is read once here, so the card query
        // keeps that name for as long as the flows run.
        val state = currentState()!!
        // Each list of cards the search emits becomes a CardsLoaded event, and each progress value
        // from the second stream becomes a CollectionChanged event.
        flows += CollectionFlow(expansionRepository.observeSearch(state.expansion.name))
        flows += CollectionStateFlow(collectionRepository.observeProgress())
    }

    override fun initialState(): ExpansionDetailState = ExpansionDetailState()

    /**
     * Every branch returns a copy, so earlier state objects are never changed. CardsLoaded is the
     * only event here that clears isLoading.
     */
    override fun ExpansionDetailState.reduce(action: ExpansionDetailEvent): ExpansionDetailState = when (action) {
        is ExpansionDetailEvent.CardsLoaded -> copy(isLoading = false, cards = action.cards)
        is ExpansionDetailEvent.CollectionChanged -> copy(collection = action.collection)
        is ExpansionDetailEvent.CardSelected -> {
            copy(contextSelection = action.card)
        }
        // Clearing the selection makes cardsState yield null on the next state.
        ExpansionDetailEvent.Dismiss -> copy(contextSelection = null)
    }

    /**
     * distinctUntilChanged stops observers from being notified when a new state leaves this slice
     * equal to the previous value.
     */
    val isLoading: LiveData<Boolean> = state.map(
        IsLoadingMapper()
    ).distinctUntilChanged()

    val progress: LiveData<Float> = state.map(
        ProgressMapper(CompletionRatioMapper::invoke)
    ).distinctUntilChanged()

    val items: LiveData<List<CountedExpansionCard>> = state.map(
        ListMapper(ItemListMapper::invoke)
    ).distinctUntilChanged()

    val cardsState: LiveData<CountedExpansionCard?> = state.map(
        CardItemsMapper(SelectedItemMapper::invoke)
    ).distinctUntilChanged()

    private class IsLoadingMapper: (ExpansionDetailState) -> Boolean {
        override fun invoke(state: ExpansionDetailState): Boolean = state.isLoading
    }

    private class ProgressMapper(private val function: (ExpansionDetailState) -> Float): (ExpansionDetailState) -> Float {
        override fun invoke(state: ExpansionDetailState): Float = function(state)
    }

    private class ListMapper(private val function: (ExpansionDetailState) -> List<CountedExpansionCard>): (ExpansionDetailState) -> List<CountedExpansionCard> {
        override fun invoke(state: ExpansionDetailState): List<CountedExpansionCard> = function(state)
    }

    // Pairs each variation of the selected card with the number of copies collected.
    private class CardItemsMapper(private val function: (ExpansionDetailState) -> CountedExpansionCard?): (ExpansionDetailState) -> CountedExpansionCard? {
        override fun invoke(state: ExpansionDetailState): CountedExpansionCard? {
            // With no card selected the mapper yields null, whatever the counts hold.
            val card = state.contextSelection ?: return null
            val counts = state.collection
            val variations = card.variations.map { variation->
                val collected = counts.counts[variation.code]
                val counter = collected?.counts?.get(variation.key) ?: 0
                CountedExpansionCard.CountedVariation(variation, counter)
            }.sortedWith(CountedExpansionCard.CountedVariation.Companion)
            return CountedExpansionCard(card, true, true, variations)
        }
    }

    /**
     * Adapts the card list flow into an event flow. Collecting it collects the source and wraps
     * each emitted list in one CardsLoaded event.
     */
    private class CollectionFlow(private val source: Flow<List<ExpansionCard>>) : Flow<ExpansionDetailEvent.CardsLoaded> {
        override suspend fun collect(collector: FlowCollector<ExpansionDetailEvent.CardsLoaded>) {
            source.collect(CollectionFlowCollector(collector))
        }
        private class CollectionFlowCollector(
            private val collector: FlowCollector<ExpansionDetailEvent.CardsLoaded>
        ) : FlowCollector<List<ExpansionCard>> {
            override suspend fun emit(value: List<ExpansionCard>) {
                collector.emit(ExpansionDetailEvent.CardsLoaded(value))
            }
        }
    }

    /**
     * Same adapter shape for collection counts: each CollectionCounts value is re-emitted as a
     * CollectionChanged event, in source order.
     */
    private class CollectionStateFlow(private val source: Flow<CollectionCounts>) : Flow<ExpansionDetailEvent.CollectionChanged> {
        override suspend fun collect(collector: FlowCollector<ExpansionDetailEvent.CollectionChanged>) {
            source.collect(CollectionStateFlowCollector(collector))
        }
        private class CollectionStateFlowCollector(
            private val collector: FlowCollector<ExpansionDetailEvent.CollectionChanged>
        ) : FlowCollector<CollectionCounts> {
            override suspend fun emit(value: CollectionCounts) {
                collector.emit(ExpansionDetailEvent.CollectionChanged(value))
            }
        }
    }
}
