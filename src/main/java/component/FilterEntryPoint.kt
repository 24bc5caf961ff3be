package component

import search.filter.Filterable

/** What the filter panel reaches through the component its host screen binds. */
interface FilterEntryPoint {
    fun filterable(): Filterable
}
