/*
 * Collects the Filterable and builds a FilterableComponent; build throws IllegalArgumentException
 * unless filterable was called first.
 */
package app.filter2

import javax.inject.Inject
import search.filter.Filterable

class FilterableComponentBuilder @Inject constructor() {
    private var filterable: Filterable? = null

    fun filterable(filterable: Filterable) = apply { this.filterable = filterable }

    fun build() = FilterableComponent(requireNotNull(filterable))
}
