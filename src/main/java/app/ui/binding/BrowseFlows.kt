package app.ui.binding

import app.cards.Filter
import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The browse events of the first cards, as the view model merges them. */
fun LoadInitialCards(viewModel: BrowseViewModel): Flow<BrowseEvent> = flow { loadInitialCards(viewModel) }

/** The browse events of one search, as the view model merges them. */
fun SearchCards(viewModel: BrowseViewModel, query: String?, filter: Filter?): Flow<BrowseEvent> =
    flow { searchCards(viewModel, query, filter) }

fun BrowseViewModel.load() = start()

val BrowseViewModel.filterUpdates: Channel<Filter> get() = filterFlow
