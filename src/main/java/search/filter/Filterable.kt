package search.filter

import androidx.recyclerview.widget.RecyclerView
import app.cards.Filter
import kotlinx.coroutines.flow.Flow

/** The screen that hosts the filter panel: it takes the filter, asks for resets and scrolls with the list. */
interface Filterable {
    val resetFilterFlow: Flow<Unit>

    fun createScrollListener(): RecyclerView.OnScrollListener

    fun onFilterChanged(filter: Filter)
}
