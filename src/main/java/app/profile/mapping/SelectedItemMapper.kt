/*
 * Builds the detail entry for the selected card, or null when nothing is selected, pairing each
 * variation with its owned count.
 */
package app.profile.mapping

import app.expansion.cardlist.CountedExpansionCard
import app.expansion.detail.ExpansionDetailState

object SelectedItemMapper : (ExpansionDetailState) -> CountedExpansionCard? {

    override fun invoke(state: ExpansionDetailState): CountedExpansionCard? =
        state.contextSelection?.let { selected ->
            val variations = selected.variations.map { variation ->
                val count =
                    state.collection.counts[variation.code]?.counts?.get(variation.key) ?: 0
                CountedExpansionCard.CountedVariation(variation = variation, count = count)
            }
            // The entry is always editing and focused, and unlike the list entries its variations
            // are ordered, with the CountedVariation companion acting as the comparator.
            CountedExpansionCard(
                expansionCard = selected,
                isEditing = true,
                isFocused = true,
                variations = variations
                    .sortedWith(CountedExpansionCard.CountedVariation.Companion)
            )
        }
}
