/*
 * Runs DAOs on an in-memory Room database that is built fresh for each test and closed after it:
 * deck cards by section and deck copies, collection counts per variation, expansion cards with
 * their variations, offline image and calculator rows through their callables, and the local card
 * search.
 */
package app.data.dao

import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import org.robolectric.RuntimeEnvironment
import calculator.CalculatorType
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionEntity
import com.fenbevex.app.arch.data.database.entities.CalculatorRecordEntity
import com.fenbevex.app.arch.data.database.entities.DeckEntity
import com.fenbevex.app.arch.data.database.entities.OfflineImageEntity
import deck.format.DeckSection
import deck.validation.card
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mappers.toDeckModel
import mappers.toModels
import model.ExpansionCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/** The first commit's DAO implementations on a Robolectric database. */
@RunWith(RobolectricTestRunner::class)
class DatabaseDaoTest {
    /**
     * Main-thread queries are allowed because the callables and other blocking calls run directly
     * on the test's thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), YgoDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun decksKeepCardsBySectionAndCopiesKeepTheSideDeck() = runBlocking {
        val decks = db.deckRepository()
        // insertDeck returns the new deck's id, which every later call uses.
        val id = decks.insertDeck(DeckEntity.empty().apply { name = "Deck" })
        decks.addCardToDeck(id, DeckSection.MAIN, card(1))
        // The second add of card 1 to MAIN raises that stack to two copies rather than adding a
        // row.
        decks.addCardToDeck(id, DeckSection.MAIN, card(1))
        decks.addCardsToDeck(id, DeckSection.EXTRA, listOf(card(2), card(3)))
        decks.addCardToDeck(id, DeckSection.SIDE, card(4))
        // Removing card 3 from EXTRA leaves card 2 there alone.
        decks.removeCard(id, DeckSection.EXTRA, card(3))

        val stacked = decks.getStackedCards(id)
        // Each (card, section, count) triple must occur exactly once: one stack for card 1 in MAIN
        // with 2, one for card 2 in EXTRA and one for card 4 in SIDE, and no others.
        assertEquals(mapOf(Triple(1L, DeckSection.MAIN, 2) to 1, Triple(2L, DeckSection.EXTRA, 1) to 1, Triple(4L, DeckSection.SIDE, 1) to 1),
            stacked.groupingBy { Triple(it.card.card.id, it.deckType, it.count) }.eachCount())

        val deck = decks.getDeck(id).toDeckModel(
            stacked.filter { it.deckType == DeckSection.MAIN },
            stacked.filter { it.deckType == DeckSection.EXTRA },
            stacked.filter { it.deckType == DeckSection.SIDE })
        // copyDeck takes the deck model, built from the stored deck and its stacks split by
        // section.
        val copy = decks.copyDeck(deck)
        // The copy takes the name with " (1)" added.
        assertEquals("Deck (1)", copy.name)
        val copied = decks.getStackedCards(copy.id.toLong())
        // The copy keeps the side and extra sections, not just the main deck.
        assertEquals(listOf(4L), copied.filter { it.deckType == DeckSection.SIDE }.map { it.card.card.id })
        assertEquals(listOf(2L), copied.filter { it.deckType == DeckSection.EXTRA }.map { it.card.card.id })

        decks.deleteDeck(id)
        // Deleting the original leaves the copy as the only deck.
        assertEquals(listOf("Deck (1)"), decks.getAllDecksFlow().first().map { it.name })
    }

    @Test
    fun collectionCountsByVariation() = runBlocking {
        val collection = db.collectionDao()
        collection.addCopies("Set", "SET-1", "SET-1 Rare", 2)
        collection.addCopies("Set", "SET-1", "SET-1 Secret", 1)
        collection.addCopies("Set", "SET-1", "SET-1 Rare", 1)
        // Rare ends at 2 + 1 = 3; Secret goes to 1 - 1 = 0 and drops out of the map.
        collection.removeCopies("Set", "SET-1", "SET-1 Secret", 1)

        // getValue throws if SET-1 has no entry.
        val counts = collection.getCollections().toModels().counts.getValue("SET-1")
        assertEquals("Set", counts.set)
        assertEquals(mapOf("SET-1 Rare" to 3), counts.counts)
        collection.clearAll()
        assertTrue(collection.observeCollections().first().isEmpty())
    }

    @Test
    fun expansionCardsAggregateTheirVariations() = runBlocking {
        val expansions = db.aggregatedExpansionDao()
        expansions.insertExpansions(listOf(AggregatedExpansionEntity("Set", 2, "SET", LocalDate.of(2020, 1, 1))))
        expansions.insertCards(listOf(
            ExpansionCard(1, "One", "Set", "url1", mutableListOf(
                ExpansionCard.Variation("SET-001", "Rare", "1st", "1.5", "Set", null),
                ExpansionCard.Variation("SET-001", "Secret", "1st", "N/A", "Set", null))),
            ExpansionCard(2, "Two", "Set", "url2", mutableListOf(ExpansionCard.Variation("SET-002", "Common", "1st", "0.1", "Set", null)))))

        val cards = expansions.queryCardsWithVariations("Set").first().associateBy { it.card.name }
        // Prices are given as strings: "1.5" reads back as 1.5 and "N/A" as 0.0.
        assertEquals(listOf(1.5, 0.0), cards.getValue("One").variations.map { it.price })
        assertEquals(1, cards.getValue("Two").variations.size)
        // The release date survives the round trip.
        assertEquals(LocalDate.of(2020, 1, 1), expansions.queryAllExpansions().first().single().date)
    }

    @Test
    fun offlineImageAndCalculatorRecords() {
        val images = db.offlineImageDao() as OfflineImageDaoImpl
        OfflineImageInsertCallable(images, OfflineImageEntity(0, "/cache/a.jpg", "Set")).call()
        OfflineImageInsertCallable(images, OfflineImageEntity(0, "/cache/b.jpg", "Set")).call()
        @Suppress("UNCHECKED_CAST")
        val stored = OfflineImageQuery(images, RoomSQLiteQuery.acquire("SELECT * FROM offline_image_records", 0)).call() as List<OfflineImageEntity>
        assertEquals(listOf("/cache/a.jpg", "/cache/b.jpg"), stored.map { it.filePath })
        // Inserting with uid 0 yields uids 1 and 2; they are compared as a set, so their order
        // does not matter.
        assertEquals(setOf(1L, 2L), stored.map { it.uid }.toSet())

        val records = db.calculatorRecordDao() as CalculatorRecordDaoImpl
        // A fixed timestamp lets the rows read back be compared by equality.
        val at = LocalDateTime.of(2024, 5, 6, 7, 8, 9)
        CalculatorRecordInsertCallable(records, CalculatorRecordEntity(0, CalculatorType.ADD, -500, true, at)).call()
        CalculatorRecordInsertCallable(records, CalculatorRecordEntity(0, CalculatorType.UNDO, null, false, at)).call()
        // A fresh query is acquired on each call, so the same lambda can check the table before
        // and after the delete.
        val query = { CalculatorRecordQueryCallable(records, RoomSQLiteQuery.acquire("SELECT * FROM calculator_records", 0)).call() as List<*> }
        // Rows come back with uids 1 and 2, with the negative amount and the null value intact.
        assertEquals(listOf(CalculatorRecordEntity(1, CalculatorType.ADD, -500, true, at), CalculatorRecordEntity(2, CalculatorType.UNDO, null, false, at)), query())
        CalculatorRecordDeleteAllCallable(records).call()
        assertTrue(query().isEmpty())
    }

    @Test
    fun localCardSearchKeepsEveryFilterOnNameMatches() = runBlocking {
        val cards = app.repository.CardRepositoryImpl(db, app.dispatch.AppDispatchers())
        cards.saveCards(listOf(card(1, formats = listOf("TCG", "GOAT")), card(2, formats = listOf("TCG"))))
        // Both names hold "Card"; only the first card is in the GOAT format.
        assertEquals(listOf(1L), cards.searchCards("Card", app.cards.Filter(format = deck.format.CardFormat.GOAT)).map { it.cardId })
    }

    @Test
    fun localCardSearchFiltersByExpansion() = runBlocking {
        val cards = app.repository.CardRepositoryImpl(db, app.dispatch.AppDispatchers())
        cards.saveCards(listOf(card(1)))
        // The test expects card 1, as card() builds it, to pass the expansion filter "Set".
        assertEquals(listOf(1L), cards.searchCards("Card", app.cards.Filter(expansions = listOf("Set"))).map { it.cardId })
    }
}
