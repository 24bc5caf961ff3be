/*
 * Builds the data graph by hand over an in-memory Room database. A card cache is layered over the
 * web card repository, the database card store and the archetype and rarity stores. The deck
 * repository, collection and deck migration from DataModule and MigrationModule all share one
 * UserPreferences. preferences.offlineId picks where decks go: set, they stay in Room; null, they
 * go to the signed-in user's users/uid/decks documents in Firestore. Tests switch that value and
 * sign in anonymously mid-test, and teardown closes the database and calls signOutAndClearStore.
 */
package app.di

import com.fenbevex.app.arch.ui.features.signOutAndClearStore
import androidx.preference.PreferenceManager
import androidx.room.Room
import app.cache.factory.CacheFactory
import app.cache.factory.CacheModule
import app.cache2.ArchetypeDbStore
import app.cache2.RarityDbStore
import app.cards.remote.CardRepositoryImpl
import app.config.CardApi
import app.config.ClientConfig
import app.dispatch.AppDispatchers
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import deck.format.Action
import deck.format.DeckSection
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import localservices.LocalServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The deck repository the graph builds: an offline account's decks in Room, a signed-in one's in Firestore;
 * the move of an offline account's decks and collection to the account signed in afterwards; the card
 * repository's archetype names kept in the database.
 */
@RunWith(RobolectricTestRunner::class)
class DataGraphTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the tests call DAO snapshot methods such as getDecksSnapshot
     * straight from the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(application, YgoDatabase::class.java).allowMainThreadQueries().build()
    private val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(application))
    private val dispatchers = AppDispatchers()
    /**
     * LocalServices.start() runs inside the argument list, so it has started before ClientConfig()
     * is built and handed to CardApi.
     */
    private val cards = CacheFactory.create(
        CacheModule(), CardRepositoryImpl(CardApi(LocalServices.start().let { ClientConfig() }), dispatchers), app.repository.CardRepositoryImpl(db, dispatchers),
        ArchetypeDbStore(db, dispatchers), RarityDbStore(db, dispatchers))
    /**
     * Decks, collection and migration each take the same preferences object, so changing offlineId
     * between steps changes what all three see.
     */
    private val decks = DataModule.decks(preferences, db, cards, dispatchers,
        DataModule.deckValidator(preferences, DataModule.deckRules()))
    private val collection = DataModule.collection(db, dispatchers, preferences)
    private val migration = MigrationModule.deckMigration(preferences, db, dispatchers)

    @After
    fun close() {
        db.close()
        signOutAndClearStore()
    }

    @Test
    fun offlineAccountUsesTheDatabaseAndSignedInAccountItsDocuments() = runBlocking {
        preferences.offlineId = "offline"
        val local = decks.createCard(decks.getName(), Action.NameChanged("On this device"))
        assertEquals("On this device", local.name)
        assertEquals(listOf("On this device"), db.deckRepository().getDecksSnapshot().map { it.name })
        assertEquals(listOf("On this device"), decks.observeCards().first().map { it.name })

        // Clearing offlineId and signing in anonymously switches the repository to Firestore. The
        // deck created next must appear only under users/uid/decks, with its id as the document
        // id.
        preferences.offlineId = null
        val user = FirebaseAuth.getInstance().signInAnonymously().await().user!!
        val remote = decks.createCard(decks.getName(), Action.NameChanged("In the account"))
        val stored = FirebaseFirestore.getInstance().collection("users").document(user.uid).collection("decks").get().await()
        assertEquals(listOf(remote.id), stored.documents.map { it.id })
        assertEquals("In the account", stored.documents.single().get("name"))
        assertEquals(listOf("In the account"), decks.observeCards().first().map { it.name })
        // The Room deck from the first half is left alone: observeCards no longer lists it, but
        // the table still holds that one row.
        assertEquals(1, db.deckRepository().getDecksSnapshot().size)

        decks.deleteCard(remote)
        assertTrue(FirebaseFirestore.getInstance().collection("users").document(user.uid).collection("decks").get().await().isEmpty)
    }

    @Test
    fun offlineDecksAndCollectionMoveToTheAccount() = runBlocking {
        preferences.offlineId = "offline"
        // The card comes through the cache, so the CardAdded action carries a full card whose name
        // later shows in the moved deck.
        val hatchling = cards.getCardsByIds(setOf(10010001L)).single()
        val local = decks.createCard(decks.getName(), Action.NameChanged("Emberwing"))
        decks.createCard(local.id, Action.CardAdded(hatchling, DeckSection.MAIN))
        // Queues two copies under set, code and variation key. After migration they must appear as
        // a counts map in the account's collection document named by the code.
        collection.requeueDownload("Ashen Skies", "ASKY-EN001", "Common/1st", 2)
        val uid = FirebaseAuth.getInstance().signInAnonymously().await().user!!.uid
        // UNDISPATCHED starts collecting deckIdChanges before migrate runs, so the first emission,
        // the local id, is not missed. take(2) ends the flow once the new account id follows.
        val openDeckIds = async(start = CoroutineStart.UNDISPATCHED) { migration.deckIdChanges(local.id).take(2).toList() }

        assertTrue(migration.migrate().isSuccess)
        val account = FirebaseFirestore.getInstance().collection("users").document(uid)
        val moved = account.collection("decks").get().await().documents.single()
        assertEquals(listOf(local.id, moved.id), openDeckIds.await())
        // A successful migration clears offlineId and empties both the Room decks and the
        // collections.
        assertNull(preferences.offlineId)
        assertTrue(db.deckRepository().getDecksSnapshot().isEmpty() && db.collectionDao().getCollections().isEmpty())
        val deck = decks.observeCards().first().single()
        assertEquals(listOf("Emberwing", "Emberwing Hatchling"), listOf(deck.name, deck.main.single().cardName))
        assertEquals(mapOf("Common/1st" to 2L), account.collection("collection").document("ASKY-EN001").get().await().get("counts"))
        // Once offlineId is cleared, a second migrate is expected to fail rather than move
        // anything again.
        assertTrue(migration.migrate().isFailure)
    }

    @Test
    fun archetypeNamesFetchedOnceAreServedFromTheDatabaseWithoutTheNetwork() = runBlocking {
        // The first fetch goes through the working config, so the names are stored in db. The
        // second cache points CardApi at a loopback address the test starts no server on, so
        // matching names can only come from the stores over the same db.
        val names = cards.getCardNames()
        val offline = CacheFactory.create(
            CacheModule(), CardRepositoryImpl(CardApi(ClientConfig("http://127.0.0.1:9/")), dispatchers),
            app.repository.CardRepositoryImpl(db, dispatchers), ArchetypeDbStore(db, dispatchers), RarityDbStore(db, dispatchers))
        assertEquals(listOf("Clockwork Vale", "Emberwing", "Lumen Choir", "Tidecaller"), names.sorted())
        assertEquals(names.sorted(), offline.getCardNames().sorted())
    }

    @Test
    fun cardAddedToAnAccountDeckDeletedElsewhereFailsAsNotFound() = runBlocking {
        // Signed in with no offlineId, so the deck lives in Firestore. Adding a card after its
        // document is deleted must surface Firestore's NOT_FOUND code.
        preferences.offlineId = null
        FirebaseAuth.getInstance().signInAnonymously().await()
        val deck = decks.createCard(decks.getName(), Action.NameChanged("Gone"))
        decks.deleteCard(deck)
        val hatchling = cards.getCardsByIds(setOf(10010001L)).single()
        val error = runCatching { decks.createCard(deck.id, Action.CardAdded(hatchling, DeckSection.MAIN)) }.exceptionOrNull()
        assertEquals(FirebaseFirestoreException.Code.NOT_FOUND, (error as FirebaseFirestoreException).code)
    }
}
