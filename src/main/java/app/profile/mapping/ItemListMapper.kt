/*
 * Builds the screen's card list from expansion detail state, pairing each card variation with its
 * owned count from the collection.
 */
package app.profile.mapping

import app.expansion.cardlist.CountedExpansionCard
import app.expansion.detail.ExpansionDetailState

object ItemListMapper : (ExpansionDetailState) -> List<CountedExpansionCard> {

    override fun invoke(state: ExpansionDetailState): List<CountedExpansionCard> {
        val contextSelection = state.contextSelection
        // Any non-null selection puts every card in edit mode but focuses only the card with the
        // same id; a count missing by code or key becomes 0.
        return state.cards.map { card ->
            CountedExpansionCard(
                expansionCard = card,
                isEditing = contextSelection != null,
                isFocused = contextSelection?.id == card.id,
                variations = card.variations.map { variation ->
                    val count =
                        state.collection.counts[variation.code]?.counts?.get(variation.key)
                            ?: 0
                    CountedExpansionCard.CountedVariation(variation = variation, count = count)
                }
            )
        }
    }
}
