/*
 * Runs DeckRepositoryImpl on an in-memory Room database to check that removing a card from one
 * section leaves the same card in another.
 */
package app.data

import androidx.room.Room
import app.dispatch.AppDispatchers
import cardstore.CardDao
import com.fenbevex.app.arch.data.database.YgoDatabase
import deck.format.Action
import deck.format.DeckSection
import deck.validation.card
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The builder's edits on an offline account's decks: copies are kept per section. */
@RunWith(RobolectricTestRunner::class)
class DeckCopiesTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), YgoDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * A CardDao whose every call throws, so the test fails if these deck edits reach it.
     */
    private val cards = Proxy.newProxyInstance(CardDao::class.java.classLoader, arrayOf(CardDao::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as CardDao
    private val store = DeckRepositoryImpl(db, cards, AppDispatchers())

    @After
    fun close() = db.close()

    @Test
    fun removingACopyTakesItFromItsSectionOnly() = runBlocking {
        // The id getRandomCard returns names the deck that the following edits apply to.
        val id = store.getRandomCard().id
        store.fetchCard(id, Action.CardAdded(card(1), DeckSection.MAIN))
        store.fetchCard(id, Action.CardAdded(card(1), DeckSection.SIDE))
        // Card 1 sits in both main and side; the removal names main, so only side keeps it.
        val deck = store.fetchCard(id, Action.CardRemoved(card(1), DeckSection.MAIN))
        assertEquals(emptyList<Long>(), deck.main.map { it.cardId })
        assertEquals(listOf(1L), deck.side.map { it.cardId })
    }
}
