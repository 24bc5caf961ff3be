/*
 * Exercises CardRepositoryImpl through CardApi against the server LocalServices starts: a filtered
 * name search, a lookup by ids, and searches where each filter field alone decides the match.
 */
package app.cards.remote

import app.cards.CardFormat
import app.cards.Filter
import app.cards.ModifierInt
import app.config.CardApi
import app.config.ClientConfig
import app.dispatch.AppDispatchers
import com.fenbevex.model.Attribute
import com.fenbevex.model.Race
import com.fenbevex.model.Type
import kotlinx.coroutines.runBlocking
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card web API client, through the card repository, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class CardApiTest {
    /**
     * The server is started first; its return value is dropped, and the client uses a default
     * ClientConfig.
     */
    private val api = CardApi(LocalServices.start().let { ClientConfig() })
    private val cards = CardRepositoryImpl(api, AppDispatchers())

    @Test
    fun searchWithFilterSendsEveryField() = runBlocking {
        val filter = Filter(
            attributes = listOf(Attribute.FIRE),
            types = listOf(Type.EFFECT_MONSTER, Type.SYNCHRO_MONSTER),
            atk = ModifierInt(1900, ModifierInt.Modifier.GREATER_THAN_EQUALS),
            sort = "atk",
        )
        val found = cards.searchCards("Emberwing", filter)
        // This list's order is asserted as returned, so it depends on the sort field.
        assertEquals(listOf("Emberwing Sovereign", "Emberwing Skyguard"), found.map { it.cardName })
        assertTrue(found.all { it.attribute == Attribute.FIRE && it.prices != null && it.images.isNotEmpty() })
        // Sorted before comparing, since the order of a lookup by ids is not asserted.
        assertEquals(listOf(10010001L, 10020001L), cards.getCardsByIds(setOf(10010001, 10020001)).map { it.cardId }.sorted())
    }

    @Test
    fun eachFilterNarrowsByItsOwnParameter() = runBlocking {
        // Names are sorted, so these checks ignore the server's order; the query is null, so only
        // the filter narrows.
        suspend fun names(filter: Filter) = cards.searchCards(null, filter).map { it.cardName }.sorted()
        assertEquals(listOf("Clockwork Vale Tinker"), names(Filter(archetype = "Clockwork Vale", banlist = CardFormat.GOAT)))
        assertEquals(listOf("Hollow Mirror", "Mossback Tortoise"), names(Filter(format = deck.format.CardFormat.SPEED_DUEL, expansions = listOf("Tides of Verdance"))))
        assertEquals(listOf("Clockwork Vale Tinker"), names(Filter(scale = ModifierInt(3, ModifierInt.Modifier.NONE))))
        assertEquals(listOf("Tidecaller Leviathan"), names(Filter(rank = ModifierInt(7, ModifierInt.Modifier.GREATER_THAN_EQUALS))))
        // Race, level below 3 and defense of at least 0 must all hold for the single match.
        assertEquals(listOf("Emberwing Hatchling"), names(Filter(races = listOf(Race.DRAGON), level = ModifierInt(3, ModifierInt.Modifier.LESS_THAN), defense = ModifierInt(0, ModifierInt.Modifier.GREATER_THAN_EQUALS))))
    }
}
