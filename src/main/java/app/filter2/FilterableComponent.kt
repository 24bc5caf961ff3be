package app.filter2

import component.FilterEntryPoint
import dagger.hilt.internal.GeneratedComponent
import search.filter.Filterable

/** The screen that hosts the filter panel, as the panel reaches it. */
class FilterableComponent(private val filterable: Filterable) : GeneratedComponent, FilterEntryPoint {
    override fun filterable(): Filterable = filterable
}
