/*
 * Turns search state into stacked cards for display. Results are first narrowed, in collection
 * mode, to cards the user owns. Each card is then paired with its copy count in the selected deck
 * section and, in collection mode, with its owned total.
 */
package app.expansion.detail

import app.cards.StackedCard
import app.extensions.stack
import deck.format.DeckSection
import app.search2.SearchState

object ExpansionStateMapper : Function1<SearchState, List<StackedCard>> {

    override fun invoke(searchState: SearchState): List<StackedCard> {
        val filteredCards = searchState.results.filter { card ->
            var result = true
            if (searchState.showOnlyCollection) {
                // Sums the owned totals over all of the card's expansions, and a missing
                // collection or code counts as 0. For example, totals of 2 and 0 give 2, so the
                // card is kept.
                result = card.expansions.map { expansion ->
                    searchState.collection?.counts?.get(expansion.code)?.totalCount() ?: 0
                }.sum() > 0
            }
            result
        }
        return filteredCards.map { card ->
            val stack: List<StackedCard> = searchState.deck?.let { deck ->
                val pile = when (searchState.deckType) {
                    DeckSection.MAIN -> deck.main
                    DeckSection.SIDE -> deck.side
                    DeckSection.EXTRA -> deck.extra
                }
                pile.stack()
            } ?: listOf()
            // Zero when there is no deck or the card is absent from that section.
            val count = stack.firstOrNull { it.card.cardId == card.cardId }?.count ?: 0
            // Null outside collection mode, so StackedCard then gets no owned total.
            val collectionCount = if (searchState.showOnlyCollection) {
                card.expansions.map { expansion ->
                    searchState.collection?.counts?.get(expansion.code)?.totalCount() ?: 0
                }.sum()
            } else null
            StackedCard(card, count, collectionCount)
        }
    }
}
