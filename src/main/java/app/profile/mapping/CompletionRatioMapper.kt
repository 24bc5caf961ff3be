/*
 * Returns owned-over-total for one expansion: each collection entry of that set adds one per
 * variation with a positive count, so 3 owned of 10 cards gives 0.3.
 */
package app.profile.mapping

import app.expansion.detail.ExpansionDetailState

object CompletionRatioMapper : (ExpansionDetailState) -> Float {

    override fun invoke(state: ExpansionDetailState): Float {
        val expansionCards = state.expansion.count
        val collectionCards = state.collection.counts.values
            .filter { counted -> counted.set == state.expansion.name }
            .sumOf { card -> card.counts.values.count { it > 0 } }
        return collectionCards / expansionCards.toFloat()
    }
}
