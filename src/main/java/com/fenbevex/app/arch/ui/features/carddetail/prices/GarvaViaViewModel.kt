/*
 * Holds the state of a card's price list: vendor and sort choices arrive through two channels,
 * become PricesViewState actions in flows, and reduce folds each action into a new UiState copy.
 * The public LiveData fields each read one part of that state, and distinctUntilChanged drops
 * repeated values. Prices load only after a vendor is chosen, using the card name already held in
 * the state.
 */
package com.fenbevex.app.arch.ui.features.carddetail.prices

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.garvavia.PricesViewState
import app.garvavia.UiState
import app.cards.MarketPrice2
import cardstore.CardDao
import logging.Logger2
import app.pricing.PriceSource
import app.ui.base.BaseViewModel
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import pricesort.PriceSortFunction
import kotlinx.coroutines.flow.consumeAsFlow

class GarvaViaViewModel(
    private val cardRepository: CardDao,
    handle: SavedStateHandle
) : BaseViewModel<UiState, PricesViewState>(handle) {

    /**
     * Conflated, so only the newest vendor is kept, and a new subscriber first gets the latest
     * one.
     */
    private val vendorQueue = ConflatedBroadcastChannel<PriceSource>()
    /**
     * A subscriber sees only the sorts sent after it opens its subscription.
     */
    private val sortQueue = BroadcastChannel<SortOrder>(Channel.BUFFERED)

    val isLoading: LiveData<Boolean> = state.map { it.isLoading }.distinctUntilChanged()
    val selectedVendor: LiveData<PriceSource> = state.map { it.vendor }.distinctUntilChanged()
    val sortOrder: LiveData<SortOrder> = state.map { it.sort }.distinctUntilChanged()
    /**
     * Passes the whole UiState to PriceSortFunction, so a change to any field runs it again.
     */
    val prices: LiveData<List<MarketPrice2>> =
        state.map(PriceSortFunction()::invoke).distinctUntilChanged()

    override fun initialState(): UiState = UiState()

    override fun buildFlows(flows: MutableList<Flow<PricesViewState>>) {
        // Each vendor change shows loading, selects the vendor, then loads its prices
        val vendors = vendorQueue.openSubscription().consumeAsFlow().flatMapLatest { vendor ->
            Logger2.e("Changing Vendor: ${vendor.name}")
            flow<PricesViewState> {
                emit(PricesViewState.LoadingState)
                emit(PricesViewState.VendorSelected(vendor))
                // Reads the card name when the load runs; the !! throws if there is no state yet.
                val cardName = currentState()!!.cardName
                val prices = cardRepository.findEntries(cardName, vendor)
                emit(PricesViewState.PricesLoaded(prices))
            }
        }
        flows.add(vendors)

        val listOrder = sortQueue.openSubscription().consumeAsFlow().map { sort ->
            PricesViewState.SortSelected(sort)
        }
        flows.add(listOrder)
    }

    override fun UiState.reduce(action: PricesViewState): UiState {
        return when (action) {
            // The flag stays set until PricesLoaded clears it.
            PricesViewState.LoadingState -> copy(isLoading = true)
            is PricesViewState.VendorSelected -> copy(vendor = action.vendor)
            is PricesViewState.SortSelected -> copy(sort = action.sort)
            is PricesViewState.PricesLoaded -> copy(isLoading = false, marketPrices = action.prices)
        }
    }

    /**
     * Returns false if the channel refuses the sort.
     */
    fun offerSort(sort: SortOrder) = sortQueue.trySend(sort).isSuccess
    fun selectVendor(vendor: PriceSource): Boolean {
        // The result of trySend is not used, so callers always get true.
        vendorQueue.trySend(vendor)
        return true
    }

}
