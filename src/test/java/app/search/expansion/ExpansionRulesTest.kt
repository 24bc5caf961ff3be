/*
 * Unit tests of the expansions list rules and price sorting, run on plain state objects.
 * ExpansionQueryFilter turns an ExpansionsState into sorted, filtered items with owned counts, and
 * ExpansionProgressCalculator turns the same state into an owned fraction. PriceSortFunction
 * orders market prices by a sort order. The three fixture sets, of 126, 144 and 50 cards, have
 * distinct names, dates and sizes, so each sort order yields a checkable sequence.
 */
package app.search.expansion

import app.collection.CollectedCount
import app.collection.CollectionCounts
import app.expansions.ExpansionsState
import com.fenbevex.app.arch.ui.features.carddetail.prices.SortOrder as PriceOrder
import com.fenbevex.app.arch.ui.features.expansions.SortOrder
import app.cards.MarketPrice2
import app.garvavia.UiState
import model.Expansion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.LocalDate
import pricesort.PriceSortFunction

class ExpansionRulesTest {

    private val old = Expansion("Legend of Blue Eyes", "LOB", 126, LocalDate.of(2002, 3, 8))
    private val mid = Expansion("Metal Raiders", "MRD", 144, LocalDate.of(2002, 6, 26))
    private val new = Expansion("Starter Deck", "SDK", 50, LocalDate.of(2004, 1, 1))

    /**
     * The expansions go in as MRD, SDK, LOB, an order none of the sorts produce, so a sort that
     * does nothing fails.
     */
    private fun state(query: String? = null, sort: SortOrder = SortOrder.ALPHABETICALLY, collection: CollectionCounts = CollectionCounts()) =
        ExpansionsState(filterQuery = query, sort = sort).copyWith(expansions = listOf(mid, new, old), collection = collection)

    private fun names(state: ExpansionsState) = ExpansionQueryFilter(state).map { it.expansion.code }

    /**
     * Builds a collection where each given card code is owned once, in a single rarity, within the
     * named set.
     */
    private fun owned(vararg codes: Pair<String, String>) =
        CollectionCounts(codes.associate { (code, set) -> code to CollectedCount(code, set, mapOf("Common/1st" to 1)) })

    @Test
    fun sortsByNameDateSizeAndCollected() {
        assertEquals(listOf("LOB", "MRD", "SDK"), names(state()))
        assertEquals(listOf("SDK", "MRD", "LOB"), names(state(sort = SortOrder.NEWEST)))
        assertEquals(listOf("LOB", "MRD", "SDK"), names(state(sort = SortOrder.OLDEST)))
        assertEquals(listOf("SDK", "LOB", "MRD"), names(state(sort = SortOrder.SIZE_ASC)))
        assertEquals(listOf("MRD", "LOB", "SDK"), names(state(sort = SortOrder.SIZE_DESC)))
        val collection = owned("SDK-001" to "Starter Deck", "SDK-002" to "Starter Deck", "LOB-001" to "Legend of Blue Eyes")
        // SDK has two owned cards, LOB has one and MRD has none, so the collected order is SDK,
        // LOB, MRD.
        assertEquals(listOf("SDK", "LOB", "MRD"), names(state(sort = SortOrder.COLLECTED, collection = collection)))
    }

    @Test
    fun filtersByNameOrBySizeComparison() {
        // ">= 126" keeps LOB at 126 and MRD at 144 but drops SDK at 50; the results keep the
        // default alphabetical order.
        assertEquals(listOf("LOB", "MRD"), names(state(">= 126")))
        assertEquals(listOf("LOB", "MRD"), names(state(">100")))
        assertEquals(listOf("SDK"), names(state("<60")))
        // "<=126" keeps LOB at exactly 126 and SDK at 50, which shows the bound is inclusive.
        assertEquals(listOf("LOB", "SDK"), names(state("<=126")))
        assertEquals(listOf("MRD"), names(state("=144")))
        // A plain word is a name search, and "metal" matches "Metal Raiders" despite the different
        // case.
        assertEquals(listOf("MRD"), names(state("metal")))
        // A blank query does not filter, so all three sets come back.
        assertEquals(listOf("LOB", "MRD", "SDK"), names(state("  ")))
        // Not the whole grammar, or a number too large: a name search, which finds nothing here.
        assertEquals(emptyList<String>(), names(state(">= 100 x")))
        assertEquals(emptyList<String>(), names(state("=99999999999")))
        assertEquals(emptyList<String>(), names(state("~40")))
    }

    @Test
    fun collectionProgressCountsEachOwnedCardOnce() {
        val collection = CollectionCounts(mapOf(
            "LOB-001" to CollectedCount("LOB-001", "Legend of Blue Eyes", mapOf("Common/1st" to 3, "Rare/1st" to 1)),
            "LOB-002" to CollectedCount("LOB-002", "Legend of Blue Eyes", mapOf("Common/1st" to 0)),
            "MRD-001" to CollectedCount("MRD-001", "Metal Raiders", mapOf("Common/1st" to 2)),
        ))
        // LOB-001 has four copies but counts once, and LOB-002 has zero copies so it does not
        // count, which gives LOB a count of 1.
        val items = ExpansionQueryFilter(state(collection = collection)).associateBy { it.expansion.code }
        assertEquals(1, items.getValue("LOB").count)
        assertEquals(1, items.getValue("MRD").count)
        assertEquals(0, items.getValue("SDK").count)
        // Two distinct owned cards over 126 + 144 + 50 = 320 cards in all gives 2/320.
        assertEquals(2f / 320, ExpansionProgressCalculator(state(collection = collection)), 1e-6f)
        // With no expansions the fraction is 0 over 0, which comes out as NaN rather than zero.
        assertEquals(true, ExpansionProgressCalculator(ExpansionsState()).isNaN())
    }

    @Test
    fun sortsPricesByNameOrPrice() {
        val prices = listOf(
            MarketPrice2(4.5, "Metal Raiders", "https://shop.example/1", "Rare", "R"),
            MarketPrice2(12.0, "Legend of Blue Eyes", "https://shop.example/2", "Ultra Rare", "UR"),
            MarketPrice2(0.25, "Starter Deck", "https://shop.example/3", "Common", "C"),
        )
        fun sorted(order: PriceOrder) = PriceSortFunction()(UiState(sort = order, marketPrices = prices)).map { it.price }
        // Alphabetical sorts by set name: Legend of Blue Eyes (12.0), Metal Raiders (4.5), Starter
        // Deck (0.25).
        assertEquals(listOf(12.0, 4.5, 0.25), sorted(PriceOrder.ALPHABETICALLY))
        assertEquals(listOf(0.25, 4.5, 12.0), sorted(PriceOrder.LOW_TO_HIGH))
        assertEquals(listOf(12.0, 4.5, 0.25), sorted(PriceOrder.HIGH_TO_LOW))
    }
}
