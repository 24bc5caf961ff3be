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

/** The builder's edits on an offline account's decks: copies per section and the cover card. */
@RunWith(RobolectricTestRunner::class)
class DeckCopiesTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), YgoDatabase::class.java)
        .allowMainThreadQueries().build()
    private val cards = Proxy.newProxyInstance(CardDao::class.java.classLoader, arrayOf(CardDao::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as CardDao
    private val store = DeckRepositoryImpl(db, cards, AppDispatchers())

    @After
    fun close() = db.close()

    @Test
    fun plusAndMinusOneCopyInTheSelectedSection() = runBlocking {
        val id = store.getRandomCard().id
        store.fetchCard(id, Action.CardAdded(card(1), DeckSection.MAIN))
        val two = store.fetchCard(id, Action.CardAdded(card(1), DeckSection.MAIN))
        assertEquals(listOf(1L, 1L), two.main.map { it.cardId })
        store.fetchCard(id, Action.CardAdded(card(1), DeckSection.SIDE))
        val one = store.fetchCard(id, Action.CardRemoved(card(1), DeckSection.MAIN))
        assertEquals(listOf(1L), one.main.map { it.cardId })
        assertEquals(listOf(1L), one.side.map { it.cardId })
        val none = store.fetchCard(id, Action.CardRemoved(card(1), DeckSection.MAIN))
        assertEquals(emptyList<Long>(), none.main.map { it.cardId })
        // The cover card is stored with the deck.
        assertEquals(1L, store.fetchCard(id, Action.CardSelected(card(1))).masterCardId)
    }
}
