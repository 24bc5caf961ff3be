/*
 * Unit checks of card stacking against collection counts, of filter operations toggling and
 * clearing fields, and of price totals by vendor for a deck builder state.
 */
package app.cards

import app.collection.CollectedCount
import app.collection.CollectionCounts
import app.extensions.stack
import app.extensions.unstack
import app.deckbuilder.ui.DeckBuilderState
import app.pricing.PriceSource
import app.state.PriceStateMapper
import com.fenbevex.model.Attribute
import deck.format.Price
import deck.validation.card
import deck.validation.deck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import search.filter.FilterOperation

class CardRulesTest {
    @Test
    fun stackingCountsCopiesAndCollectedOnesAndUnstackingGivesThemBack() {
        val cards = listOf(card(1), card(2), card(1), card(1))
        val owned = CollectionCounts(mapOf("SET-1" to CollectedCount("SET-1", "Set", mapOf("1st" to 2, "unl" to 1))))
        val stacks = cards.stack(owned)
        // Stacks come in first-seen order: ids 1, 2, 1, 1 give card 1 three copies and card 2 one.
        assertEquals(listOf(1L to 3, 2L to 1), stacks.map { it.card.cardId to it.count })
        // Card 1's collected count is 3, the 2 plus 1 held under SET-1, and card 2 has none.
        assertEquals(listOf(3, 0), stacks.map { it.collected })
        assertEquals(listOf(1L, 1L, 1L, 2L), stacks.unstack().map { it.cardId })
    }

    @Test
    fun filterOperationsToggleAndClear() {
        val light = FilterOperation.AttributeFilter(Attribute.LIGHT, true).apply(Filter())
        assertEquals(listOf(Attribute.LIGHT), light.attributes)
        // Adding an attribute that is already present gives back the same Filter instance.
        assertSame(light, FilterOperation.AttributeFilter(Attribute.LIGHT, true).apply(light))
        assertEquals(emptyList<Attribute>(), FilterOperation.AttributeFilter(Attribute.LIGHT, false).apply(light).attributes)

        val atLeast = ModifierInt(1500, ModifierInt.Modifier.GREATER_THAN_EQUALS)
        assertEquals(atLeast, FilterOperation.ModifierFilter(101, atLeast).apply(Filter()).defense)

        val goat = FilterOperation.FormatFilter(deck.format.CardFormat.GOAT).apply(Filter())
        assertEquals(deck.format.CardFormat.GOAT, goat.format)
        // Applying the same format again clears it, and a NONE banlist clears the banlist to null.
        assertEquals(null, FilterOperation.FormatFilter(deck.format.CardFormat.GOAT).apply(goat).format)
        assertEquals(null, FilterOperation.BanlistFilter(CardFormat.NONE).apply(Filter(banlist = CardFormat.TCG)).banlist)
    }

    @Test
    fun priceTotalsByVendorLessTheCopiesOwned() {
        val owned = CollectionCounts(mapOf("SET-1" to CollectedCount("SET-1", "Set", mapOf("1st" to 2))))
        val state = DeckBuilderState(deck(listOf(card(1), card(1), card(1), card(2))), collection = owned)
        // Four copies total 8.0; leaving out the two owned copies gives 4.0. With no collection
        // the second figure is null.
        assertEquals(Price(PriceSource.TCGPLAYER, 8.0, 4.0), PriceStateMapper(state))
        assertEquals(Price(PriceSource.CARDMARKET, 4.0, 2.0), PriceStateMapper(state.copy(vendor = PriceSource.CARDMARKET)))
        assertEquals(Price(PriceSource.COOLSTUFFINC, 0.0, null), PriceStateMapper(state.copy(vendor = PriceSource.COOLSTUFFINC, collection = null)))
        // A default state gives no price at all.
        assertEquals(null, PriceStateMapper(DeckBuilderState()))
    }
}
