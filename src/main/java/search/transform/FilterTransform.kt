package search.transform

import app.cards.Filter

/**
 * A filter change: gives the filter as it is after the change.
 */
interface FilterTransform {
    fun apply(filter: Filter): Filter
}
