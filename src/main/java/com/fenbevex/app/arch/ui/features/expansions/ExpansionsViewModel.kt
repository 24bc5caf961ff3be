/*
 * Drives the expansions screen: buildFlows turns the saved sort preference, the card and progress
 * streams and the offline status into events, and reduce folds each event into a new
 * ExpansionsState. The public LiveData fields then derive the view's values from that state.
 * downloadExpansion is the only call that sends a request outward.
 */
package com.fenbevex.app.arch.ui.features.expansions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.ui.base.BaseViewModel
import app.collection.CollectionCounts
import app.network.ImageDownloadService
import app.download.DownloadRequest
import app.download.OfflineStatus
import repository2.CardRepository
import app.expansions.ExpansionsEvent
import app.expansions.ExpansionsState
import app.search.expansion.ExpansionProgressCalculator
import app.search.expansion.ExpansionQueryFilter
import model.Expansion
import app.offline.api.DownloadStateSink
import app.di.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ExpansionsViewModel(
    val expansionsRepository: CardRepository,
    private val collectionRepository: ImageDownloadService,
    private val offlineRepository: DownloadStateSink,
    val preferences: UserPreferences,
    handle: SavedStateHandle
) : BaseViewModel<ExpansionsState, ExpansionsEvent>(handle) {

    override fun initialState() = ExpansionsState()

    /**
     * Each branch copies only the field its event carries, except ExpansionsLoaded, which also
     * clears isLoading so the list's arrival ends loading without a separate LoadingChanged event.
     */
    override fun ExpansionsState.reduce(action: ExpansionsEvent): ExpansionsState = when (action) {
        is ExpansionsEvent.LoadingChanged -> copyWith(isLoading = action.isLoading)
        is ExpansionsEvent.ExpansionsLoaded -> copyWith(isLoading = false, expansions = action.expansions)
        is ExpansionsEvent.CollectionLoaded -> copyWith(collection = action.collection)
        is ExpansionsEvent.StatusChanged -> copyWith(offlineStatus = action.status)
        is ExpansionsEvent.SearchChanged -> copyWith(filterQuery = action.query)
        is ExpansionsEvent.SortChanged -> copyWith(sort = action.sort)
    }

    override fun buildFlows(flows: MutableList<Flow<ExpansionsEvent>>) {
        flows += flow<ExpansionsEvent> {
            // The stored preference is used as an ordinal into SortOrder, so 1 selects NEWEST; a
            // value outside 0..5 throws, and reordering the enum changes which order a saved index
            // restores.
            val sortIndex = preferences.expansionsSort
            emit(ExpansionsEvent.SortChanged(SortOrder.values()[sortIndex]))
        }

        // Each source is mapped so that its values reach the reducer as events.
        flows += expansionsRepository.observeCards().map { ExpansionsEvent.ExpansionsLoaded(it) }

        flows += collectionRepository.observeProgress().map { ExpansionsEvent.CollectionLoaded(it) }

        // debounce passes a status only after 300 ms with no newer one, so a burst collapses to
        // its last value; distinctUntilChanged then drops a value equal to the one before.
        val offlineStatuses: Flow<OfflineStatus> = offlineRepository.observeState().debounce(300L).distinctUntilChanged()
        flows += offlineStatuses.map { ExpansionsEvent.StatusChanged(it) }
    }

    fun downloadExpansion(expansion: Expansion) {
        // Wraps the single expansion in a one-element list for the request.
        offlineRepository.requestDownload(DownloadRequest(listOf(expansion), true, false))
    }

    // --- Exposed LiveData for View ---

    val isLoading = state.map(ExpansionsState::isLoading).distinctUntilChanged()
    /**
     * Recomputed from the whole state on every change, but distinctUntilChanged emits only when
     * the filtered result differs, so unrelated fields such as offlineStatus do not re-emit it.
     */
    val expansions = state.map(ExpansionQueryFilter::invoke).distinctUntilChanged()
    val progress  = state.map(ExpansionProgressCalculator::invoke).distinctUntilChanged()
    val sortOrder = state.map(ExpansionsState::sort).distinctUntilChanged()
}
