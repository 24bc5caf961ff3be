/*
 * Computes the share of cards owned across all expansions and passes it through
 * FormatUtils.formatPercent. For each expansion, it counts the collection keys that start with the
 * expansion's code and have a nonzero total, then divides the summed owned counts by the summed
 * card counts.
 */
package app.search.expansion

import app.expansions.ExpansionsState
import app.extensions.FormatUtils

object ExpansionProgressCalculator : (ExpansionsState) -> Float {

    override fun invoke(state: ExpansionsState): Float {
        val perExpansion = state.expansions.map { expansion ->
            val owned = state.collection.counts.filterKeys { key ->
                key.startsWith(expansion.code)
            }.mapValues { entry -> if (entry.value.totalCount() > 0) 1 else 0 }.values.sum()
            owned to expansion.count
        }
        val totalOwned = perExpansion.sumOf { it.first }
        val totalCount = perExpansion.sumOf { it.second }
        // For example, 30 owned out of 120 total cards gives 0.25 before formatting.
        val percentOwned = totalOwned.toFloat() / totalCount
        return FormatUtils.formatPercent(percentOwned)
    }
}
