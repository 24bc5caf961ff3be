package app.ui.binding

import app.cards.Filter
import app.filter2.FilterableComponentHolder
import app.ui.SearchBarViewHolder
import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import search.filter.Filterable

/** The browse events of the first cards, as the view model merges them. */
fun LoadInitialCards(viewModel: BrowseViewModel): Flow<BrowseEvent> = flow { loadInitialCards(viewModel) }

/** The browse events of one search, as the view model merges them. */
fun SearchCards(viewModel: BrowseViewModel, query: String?, filter: Filter?): Flow<BrowseEvent> =
    flow { searchCards(viewModel, query, filter) }

internal val BrowseFragment.viewModel: BrowseViewModel get() = getViewModel()

fun BrowseViewModel.load() = start()

val BrowseViewModel.filterUpdates: Channel<Filter> get() = filterFlow

fun FilterableComponentHolder.attach(filterable: Filterable) = bind(filterable)

/** A tap shows the action's pane; a long press runs the action. */
fun SearchBarViewHolder.setTrailingAction(iconRes: Int, onShowActionPane: () -> Unit, onAction: () -> Unit) =
    setTrailingAction(iconRes, { onShowActionPane() }, { onAction(); true })
