package app.ui.binding

import app.filter2.FilterableComponentHolder
import app.ui.SearchBarViewHolder
import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel
import search.filter.Filterable

internal val BrowseFragment.viewModel: BrowseViewModel get() = getViewModel()

fun FilterableComponentHolder.attach(filterable: Filterable) = bind(filterable)

/** A tap shows the action's pane; a long press runs the action. */
fun SearchBarViewHolder.setTrailingAction(iconRes: Int, onShowActionPane: () -> Unit, onAction: () -> Unit) =
    setTrailingAction(iconRes, { onShowActionPane() }, { onAction(); true })
