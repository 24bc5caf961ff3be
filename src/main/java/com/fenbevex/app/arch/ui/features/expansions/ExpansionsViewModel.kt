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
import expansions.ExpansionsEvent
import app.expansions.ExpansionsState
import app.search.expansion.ExpansionProgressCalculator
import app.search.expansion.ExpansionQueryFilter
import model.Expansion
import offline.DownloadStateSink
import app.di.UserPreferences
import yi.f_2
import yi.g_2
import yi.l0_2
import yi.q_2
import zi.p_2

class ExpansionsViewModel(
    private val expansionsRepository: CardRepository,
    private val collectionRepository: ImageDownloadService,
    private val offlineRepository: DownloadStateSink,
    private val preferences: UserPreferences,
    handle: SavedStateHandle
) : BaseViewModel<ExpansionsState, ExpansionsEvent>(handle) {

    override fun initialState() = ExpansionsState()

    /**
     * Each event replaces only its own state field; the others carry over unchanged.
     */
    override fun ExpansionsState.reduce(action: ExpansionsEvent): ExpansionsState = when (action) {
        is ExpansionsEvent.LoadingChanged -> copy(isLoading = action.isLoading)
        is ExpansionsEvent.ExpansionsLoaded -> copy(isLoading = false, expansions = action.expansions)
        is ExpansionsEvent.CollectionLoaded -> copy(collection = action.collection)
        is ExpansionsEvent.StatusChanged -> copy(offlineStatus = action.status)
        is ExpansionsEvent.SearchChanged -> copy(filterQuery = action.query)
        is ExpansionsEvent.SortChanged -> copy(sort = action.sort)
    }

    override fun buildFlows(flows: MutableList<f_2<ExpansionsEvent>>) {
        flows += l0_2<ExpansionsEvent> {
            val sortIndex = preferences.expansionsSort
            // The stored preference is an ordinal: it must lie in 0..5 or indexing throws, and
            // reordering SortOrder entries changes which order a saved index selects.
            b(ExpansionsEvent.SortChanged(SortOrder.values()[sortIndex]))
        }

        // Each source is wrapped so that its values reach the reducer as events.
        val expansionLists = expansionsRepository.observeCards()
        flows += object : f_2<ExpansionsEvent> {
            override suspend fun c(collector: g_2<ExpansionsEvent>) {
                expansionLists.c(object : g_2<List<Expansion>> {
                    override suspend fun b(value: List<Expansion>) {
                        collector.b(ExpansionsEvent.ExpansionsLoaded(value))
                    }
                })
            }
        }

        val collectionUpdates = collectionRepository.observeProgress()
        flows += object : f_2<ExpansionsEvent> {
            override suspend fun c(collector: g_2<ExpansionsEvent>) {
                collectionUpdates.c(object : g_2<CollectionCounts> {
                    override suspend fun b(value: CollectionCounts) {
                        collector.b(ExpansionsEvent.CollectionLoaded(value))
                    }
                })
            }
        }

        val offlineStatuses: f_2<OfflineStatus> = p_2(q_2(offlineRepository.observeOfflineStatus(), 300L, null))
        flows += object : f_2<ExpansionsEvent> {
            override suspend fun c(collector: g_2<ExpansionsEvent>) {
                offlineStatuses.c(object : g_2<OfflineStatus> {
                    override suspend fun b(value: OfflineStatus) {
                        collector.b(ExpansionsEvent.StatusChanged(value))
                    }
                })
            }
        }
    }

    fun downloadExpansion(expansion: Expansion) {
        // Each call queues one request holding only this expansion.
        offlineRepository.enqueue(DownloadRequest(listOf(expansion), true, false))
    }

    // --- Exposed LiveData for View ---

    val isLoading = state.map(ExpansionsState::isLoading).distinctUntilChanged()
    /**
     * The filter reads the whole state, so it reruns on every event; distinctUntilChanged drops
     * results equal to the last one, sparing the view redundant updates.
     */
    val expansions = state.map(ExpansionQueryFilter::invoke).distinctUntilChanged()
    /**
     * Recomputed from the whole state like the filter; an equal result emits nothing.
     */
    val progress  = state.map(ExpansionProgressCalculator::invoke).distinctUntilChanged()
    val sortOrder = state.map(ExpansionsState::sort).distinctUntilChanged()
}
