package com.fenbevex.app.arch.ui.features.filter

import androidx.recyclerview.widget.RecyclerView
import app.cards.Filter
import kotlinx.coroutines.flow.Flow
import search.filter.Filterable

/** Hands the panel's filter to the screen it filters. */
internal fun Filterable.applyFilter(filter: Filter) = onFilterChanged(filter)

/** The screen's requests to clear every filter. */
internal fun Filterable.clearAllEvents(): Flow<Unit> = resetFilterFlow

/** The screen's listener for the panel's scrolling. */
internal fun Filterable.scrollListener(): RecyclerView.OnScrollListener = createScrollListener()
