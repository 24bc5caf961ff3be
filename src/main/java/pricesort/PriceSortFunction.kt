/*
 * Sorts a state's market prices by the state's sort order. Each comparison is made with a
 * null-tolerant comparator.
 */
package pricesort

import app.garvavia.UiState
import app.cards.MarketPrice2 as MarketPrice
import com.fenbevex.app.arch.ui.features.carddetail.prices.SortOrder

class PriceSortFunction : (UiState) -> List<MarketPrice> {
    override fun invoke(state: UiState): List<MarketPrice> {
        return state.marketPrices
            .sortedWith(PriceComparator(state.sort))
    }

    // A missing leading value (the first for name and ascending, the second for descending) compares as equal.
    class PriceComparator(
        private val sortOrder: SortOrder
    ) : Comparator<MarketPrice?> {

        override fun compare(
            a: MarketPrice?,
            b: MarketPrice?
        ): Int {
            return when (sortOrder) {
                SortOrder.ALPHABETICALLY -> {
                    // A missing set on the second item compares as an empty string. For example,
                    // "A" against a null set gives a positive result, so "A" sorts after it.
                    a?.set?.compareTo(b?.set.orEmpty()) ?: 0
                }

                SortOrder.LOW_TO_HIGH -> {
                    // A missing second price counts as 0.0. For example, 5.0 against null compares
                    // as 5.0 against 0.0 and gives a positive result.
                    a?.price
                        ?.compareTo(
                            b?.price ?: 0.0
                        ) ?: 0
                }

                SortOrder.HIGH_TO_LOW -> {
                    // Swapping the operands reverses the order, so higher prices come first.
                    b?.price
                        ?.compareTo(
                            a?.price ?: 0.0
                        ) ?: 0
                }
            }
        }
    }
}
