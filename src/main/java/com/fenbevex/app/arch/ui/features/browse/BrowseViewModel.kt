/*
 * Holds the browse screen's state and turns query and filter inputs into state events. Callers
 * send values into searchQuery or filterFlow, and buildFlows turns each channel into a stream of
 * BrowseEvent. Each event is applied by reduce, and the LiveData properties expose parts of the
 * state, each emitting only when its value changes.
 */
package com.fenbevex.app.arch.ui.features.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import app.cards.Filter
import app.cards.StackedCard
import cardstore.CardDao
import app.ui.base.BaseViewModel
import app.ui.binding.BrowseEvent
import app.ui.binding.BrowseState
import app.ui.binding.LoadInitialCards
import app.ui.binding.SearchCards

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class BrowseViewModel @Inject constructor(
    val cardRepository: CardDao,
    handle: SavedStateHandle
) : BaseViewModel<BrowseState, BrowseEvent>(handle) {

    /**
     * Buffered channels let the UI send without suspending while earlier work runs. receiveAsFlow
     * hands each value to a single collector.
     */
    val searchQuery = Channel<String?>(Channel.BUFFERED)
    val filterFlow = Channel<Filter>(Channel.BUFFERED)
    override fun initialState(): BrowseState
        = BrowseState()

    override fun buildFlows(flows: MutableList<Flow<BrowseEvent>>) {

        val queryTransformer: suspend FlowCollector<BrowseEvent>.(String?) -> Unit = { query ->
            when {
                // A null or blank query, such as "  ", reloads the initial cards and ignores the
                // current filter.
                query.isNullOrBlank() -> LoadInitialCards(this@BrowseViewModel).collect(this)

                else -> {
                    val filter = state.value?.filter
                    SearchCards(this@BrowseViewModel, query, filter).collect(this)
                }
            }

        }

        // With no query and an empty filter, it emits FilterChanged while reloading the initial
        // cards through merge. Otherwise it searches with the stored query and the new filter.
        val filterTransformer: suspend FlowCollector<BrowseEvent>.(Filter) -> Unit = { filter ->
            val queryBlank = state.value?.query.isNullOrBlank()
            when {
                queryBlank && filter.isEmpty() -> {
                    if (queryBlank && filter.isEmpty()) {
                        listOf(
                            flowOf(BrowseEvent.FilterChanged(filter)),
                            LoadInitialCards(this@BrowseViewModel)
                        ).merge().collect(this)
                    } else {
                        flowOf(
                            BrowseEvent.FilterChanged(
                                filter
                            )
                        ).collect(this)
                    }
                }

                else -> {
                    // Reached with a blank or null query whenever the filter is not empty, and
                    // that query is passed on unchanged.
                    SearchCards(this@BrowseViewModel, state.value?.query, filter).collect(this)
                }
            }
        }

        // Each new value cancels the work started for the previous one
        flows.add(searchQuery.receiveAsFlow().transformLatest(queryTransformer))
        flows.add(filterFlow.receiveAsFlow().transformLatest(filterTransformer))
    }

    /**
     * Each event replaces exactly one field through copy and keeps the others.
     */
    override fun BrowseState.reduce(action: BrowseEvent) = when (action) {
        is BrowseEvent.LoadingChanged -> copy(isLoading = action.isLoading)
        is BrowseEvent.CardsChanged -> copy(cards = action.cards)
        is BrowseEvent.QueryChanged -> copy(query = action.query)
        is BrowseEvent.FilterChanged -> copy(filter = action.filter)
    }

    val query: LiveData<String?> = state.map { it.query }.distinctUntilChanged()
    /**
     * Wraps every card with a count of zero.
     */
    val cards: LiveData<List<StackedCard>> = state.map {
        it.cards.map { card -> StackedCard(card = card, count = 0) }
    }.distinctUntilChanged()
    val loading: LiveData<Boolean> = state.map { it.isLoading }.distinctUntilChanged()
    val filter: LiveData<Filter?> = state.map { it.filter }.distinctUntilChanged()
    val canReset: LiveData<Boolean> = state.map { it.filter?.isEmpty() ?: true }.distinctUntilChanged()
}
