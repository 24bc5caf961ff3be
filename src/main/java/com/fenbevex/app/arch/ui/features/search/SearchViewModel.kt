/*
 * Drives a card search screen. UI code sends values into the broadcast channels declared on the
 * class, buildFlows turns each channel and two repository streams into SearchEvent flows, and
 * reduce folds every event into a new SearchState. Query and filter changes start
 * CardSearchCollector searches under transformLatest, so a newer input cancels a search still
 * running. Cards sent to validationChannel are checked one at a time by runSearch against the
 * loaded deck, then passed to createCard. The UI reads narrowed, de-duplicated LiveData views of
 * that state.
 */
package com.fenbevex.app.arch.ui.features.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.cards.Card
import app.cards.Filter
import cardstore.CardDao
import app.data2.CardMapper
import app.data2.CardRepository
import app.extensions.startWithCurrentValue
import app.expansion.detail.ExpansionStateMapper
import app.network.ImageDownloadService
import app.search2.CardSearchCollector
import app.search2.SearchEvent
import app.search2.SearchState
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.fenbevex.app.R
import deck.format.Action
import deck.format.DeckSection
import deck.format.ValidationError
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.consumeAsFlow

class SearchViewModel(
    val cardRepository: CardDao,
    private val deckRepository: CardRepository,
    private val collectionRepository: ImageDownloadService,
    private val deckValidator: CardMapper,
    handle: SavedStateHandle
) : BaseViewModel<SearchState, SearchEvent>(handle) {

    /**
     * Conflated: only the latest value is kept, and a new subscription receives it at once. The
     * value is used as the id passed to observeCard.
     */
    val queryInput = ConflatedBroadcastChannel<String>()

    /**
     * Buffered broadcast: every element sent after buildFlows subscribes is delivered in order.
     * Elements sent while there is no subscriber are dropped.
     */
    val validationChannel = BroadcastChannel<Card>(Channel.BUFFERED)
    val filterInput = ConflatedBroadcastChannel<DeckSection>()
    val queryChannel = BroadcastChannel<String>(Channel.BUFFERED)
    val filterChannel = BroadcastChannel<Filter>(Channel.BUFFERED)
    val advancedVisible = ConflatedBroadcastChannel<Boolean>()

    override fun initialState(): SearchState = SearchState()

    override fun SearchState.reduce(action: SearchEvent): SearchState {
        // copyWith keeps the results, which the generated copy() drops. ResultsLoaded also clears isLoading, so every finished search ends the loading state.
        return when (action) {
            is SearchEvent.TypeChanged -> copyWith(deckType = action.type)
            is SearchEvent.DeckSelected -> copyWith(deckId = action.deckId)
            is SearchEvent.QueryChanged -> copyWith(query = action.query)
            is SearchEvent.FilterChanged -> copyWith(filter = action.filter)
            is SearchEvent.LoadingChanged -> copyWith(isLoading = action.loading)
            is SearchEvent.DeckLoaded -> copyWith(deck = action.deck)
            is SearchEvent.ResultsLoaded -> copyWith(results = action.results, isLoading = false)
            is SearchEvent.CollectionLoaded -> copyWith(collection = action.collection)
            is SearchEvent.ShowOnlyCollectionChanged -> copyWith(showOnlyCollection = action.showOnlyCollection)
        }
    }

    /**
     * Returns either no events or one event that already holds the callback's result. The callback
     * is invoked here, before the returned flow is collected.
     */
    private suspend fun runSearch(action: Action.CardAdded, callback: suspend (Action.CardAdded) -> SearchEvent): Flow<SearchEvent> {
        val currentState = currentState()
        // Without a loaded deck there is nothing to validate against
        val deck = currentState?.deck ?: return flowOf(callback(action))

        // Only a blocking error stops the action. A null result or a non-blocking error lets the
        // callback run.
        val error = deckValidator.buildSummary(deck, action)
        val emitEffect = if (error?.isBlocking == true) {
            val message = when(val value = error.message) {
                is ValidationError.Message.ResourceMessage -> UiText.Resource(value.resId, value.args.toList())
                is ValidationError.Message.TextMessage -> UiText.Literal(value.text)
            }

            // The dialog is sent as a one-off effect. The empty flow returned below changes no
            // state.
            emitEffect(
                UiMessage.Dialog2(
                    title = UiText.Resource(R.string.dialog_validation_error_title),
                    message = message
                )
            )

            emptyFlow()
        } else {
            flowOf(callback(action))
        }
        return emitEffect
    }

    override fun buildFlows(flows: MutableList<Flow<SearchEvent>>) {
        // Each new id cancels observation of the previous one. filterNotNull skips null emissions,
        // so the last DeckLoaded deck stays in state until a non-null value arrives.
        flows += queryInput.openSubscription().consumeAsFlow()
            .transformLatest { id ->
                emitAll(
                    deckRepository
                        .observeCard(id)
                        .filterNotNull()
                        .map { SearchEvent.DeckLoaded(it) }
                        .startWithCurrentValue(true) { SearchEvent.DeckSelected(id) }
                )
            }

        flows += validationChannel
            .openSubscription().consumeAsFlow()
            .flatMapMerge(concurrency = 1) {
                // deckType and, in the callback, deckId are read from state when each card is
                // processed, not when it was sent. concurrency = 1 finishes one card before
                // starting the next.
                runSearch(Action.CardAdded(it, requireState().deckType)) { action ->
                    val deck = deckRepository.createCard(requireState().deckId, action)
                    SearchEvent.DeckLoaded(deck)
                }
            }

        flows += advancedVisible
            .openSubscription().consumeAsFlow()
            .map { SearchEvent.ShowOnlyCollectionChanged(it) }

        flows += filterInput.openSubscription().consumeAsFlow()
            .map { SearchEvent.TypeChanged(it) }

        flows += queryChannel
            .openSubscription().consumeAsFlow()
            .transformLatest {
                // An empty query is kept and clears the results without searching. A newer query
                // cancels a search still in flight.
                if (it.isEmpty()) {
                    emit(SearchEvent.QueryChanged(it))
                    emit(SearchEvent.ResultsLoaded(emptyList()))
                } else {
                    // The filter is read from state at the moment the query arrives. Later filter
                    // edits come through filterChannel, which starts its own search.
                    val collector = CardSearchCollector(
                        vm = this@SearchViewModel,
                        query = it,
                        filter = state.value?.filter
                    )
                    emitAll(collector)
                }
            }

        // Every progress emission replaces the collection held in state.
        flows += collectionRepository.observeProgress()
            .map { SearchEvent.CollectionLoaded(it) }

        flows += filterChannel
            .openSubscription().consumeAsFlow()
            .transformLatest {
                // A blank query with an empty filter records the filter and emits ResultsLoaded
                // with its default arguments, without searching. Any other combination searches
                // with the stored query and the new filter. A newer filter cancels that search.
                val query = state.value?.query
                if (query.isNullOrBlank() && it.isEmpty()) {
                    val currentQuery = state.value?.query
                    if (currentQuery.isNullOrBlank() && it.isEmpty())
                        emitAll(
                            flowOf(
                                SearchEvent.FilterChanged(it),
                                SearchEvent.ResultsLoaded()
                            )
                        )
                    else
                        emitAll(flowOf(SearchEvent.FilterChanged(it)))
                } else {
                    val collector = CardSearchCollector(
                        vm = this@SearchViewModel,
                        query = state.value?.query,
                        filter = it
                    )
                    emitAll(collector)
                }
            }
    }

    /**
     * Each of these LiveData views notifies observers only when its mapped value changes by
     * equals, so unrelated state updates do not reach them.
     */
    val queryState = state
        .map { it.query }
        .distinctUntilChanged()

    /**
     * Wraps the whole state, so de-duplication depends on ExpansionStateMapper's equality.
     */
    val results = state
        .map { ExpansionStateMapper(it) }
        .distinctUntilChanged()

    val searching = state
        .map { it.isLoading }
        .distinctUntilChanged()

    /**
     * Maps to the state's filter.
     */
    val validationErrors = state
        .map { it.filter }
        .distinctUntilChanged()
}
