/*
 * Builds the list of expansion items to display and times the work under a benchmark tag. It keeps
 * the expansions that match the filter query, wraps each one with its download status (Idle when
 * none is recorded) and the shared collection, then sorts by the state's comparator. A query made
 * of a comparison operator and a number compares against the card count. Any other query is a
 * case-insensitive substring match on the name.
 */
package app.search.expansion

import app.download.DownloadState
import app.expansion.ExpansionItem
import app.expansions.ExpansionsState
import app.share.Benchmark
import model.Expansion as Expansion2

object ExpansionQueryFilter : (ExpansionsState) -> List<ExpansionItem> {

    override fun invoke(state: ExpansionsState): List<ExpansionItem> {
        return Benchmark.benchmark(tag = this, message = "Map Expansions") {
            val filteredExpansions = state.expansions.filter {
                matches(it, state.filterQuery)
            }
            filteredExpansions.map { expansion ->
                ExpansionItem(
                    expansion = expansion,
                    cacheStatus = state.offlineStatus.expansions.get(expansion)
                        ?: DownloadState.Idle,
                    collection = state.collection,
                )
            }.sortedWith(state.sort.comparator)
        }
    }

    private fun matches(expansion: Expansion2, query: String?): Boolean {
        // A null or blank query keeps every expansion.
        if (query.isNullOrBlank()) {
            return true
        }
        // String.matches needs the whole query to fit the pattern, so ">= 100" counts as a
        // comparison, but ">= 100 cards" falls back to a name search.
        if (!query.matches(expansionPattern)) {
            return expansion.name.contains(other = query, ignoreCase = true)
        }
        val find = expansionPattern.find(query) ?: return expansion.name.contains(other = query, ignoreCase = true)
        val comparison = find.groupValues[1]
        val countString = find.groupValues[2]
        val symbol =
            ComparisonOperator.valuesLazy.firstOrNull { it.symbol == comparison } ?: ComparisonOperator.UNKNOWN
        // toIntOrNull gives null for digit runs too large for an Int, such as "> 99999999999", and
        // these fall back to a name search.
        val number = countString.toIntOrNull()
        return if (symbol == ComparisonOperator.UNKNOWN || number == null) {
            expansion.name.contains(other = query, ignoreCase = true)
        } else when (symbol) {
            ComparisonOperator.EQUALS -> expansion.count == number
            ComparisonOperator.GT -> expansion.count > number
            ComparisonOperator.GTE -> expansion.count >= number
            ComparisonOperator.LT -> expansion.count < number
            ComparisonOperator.LTE -> expansion.count <= number
            ComparisonOperator.UNKNOWN -> false
        }
    }

    private enum class ComparisonOperator(val symbol: String) {
        EQUALS("="),
        GT(">"),
        GTE(">="),
        LT("<"),
        LTE("<="),
        UNKNOWN("");

        companion object {
            val valuesLazy: Array<ComparisonOperator> by lazy { values() }
        }
    }

    // Queries such as ">= 100" compare against the expansion's card count.
    private val expansionPattern = "^(>=?|<=?|=)\\s*(\\d+)".toRegex()
}
