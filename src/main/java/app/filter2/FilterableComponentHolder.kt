/*
 * Keeps one FilterableComponent; each bind builds a new one from a fresh provider builder for the
 * given Filterable and replaces the old one.
 */
package app.filter2

import search.filter.Filterable
import javax.inject.Provider as a_2

class FilterableComponentHolder(private val filterableComponentBuilderProvider: a_2<FilterableComponentBuilder>) {

    var component: FilterableComponent? = null
        private set

    fun bind(filterable: Filterable) {
        component = filterableComponentBuilderProvider.get()
            .filterable(filterable)
            .build()
    }
}
