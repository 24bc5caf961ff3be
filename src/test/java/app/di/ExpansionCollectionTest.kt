/*
 * Builds the expansion repository from ExpansionModule and the collection from DataModule over one
 * in-memory Room database and shared preferences, with the card web API configured after
 * LocalServices starts. The single test waits up to ten seconds for the set list and then for one
 * set's cards. It then records copies through three collection calls and reads the summed counts
 * back from observeProgress. Flows are read with first and a predicate because their early
 * emissions can be empty before data is fetched and stored.
 */
package app.di

import androidx.preference.PreferenceManager
import androidx.room.Room
import app.config.CardApi
import app.config.ClientConfig
import app.expansions2.ExpansionModule
import app.dispatch.AppDispatchers
import com.fenbevex.app.arch.data.database.YgoDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import localservices.LocalServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The expansions the graph builds: sets and their cards from the card web API, kept in the database, with the copies collected. */
@RunWith(RobolectricTestRunner::class)
class ExpansionCollectionTest {
    private val application = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(application, YgoDatabase::class.java).build()
    private val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(application))
    private val dispatchers = AppDispatchers()
    private val expansions = ExpansionModule().expansions(CardApi(LocalServices.start().let { ClientConfig() }), db, preferences, dispatchers)
    private val collection = DataModule.collection(db, dispatchers, preferences)

    @After
    fun close() = db.close()

    @Test
    fun setCardsAreStoredAndTheirCopiesCounted() = runBlocking {
        preferences.offlineId = "offline"
        val sets = withTimeout(10_000) { expansions.observeCards().first { it.isNotEmpty() } }
        assertEquals(listOf("Ashen Skies", "Clockwork Rebellion", "Tides of Verdance"), sets.map { it.name }.sorted())

        val cards = withTimeout(10_000) { expansions.observeSearch("Ashen Skies").first { it.isNotEmpty() } }
        // The nine cards matter below: observeProgress is awaited until it has nine entries, one
        // per card code.
        assertEquals(9, cards.size)
        assertEquals(setOf("Ashen Skies"), cards.map { it.set }.toSet())
        val sovereign = cards.single { it.name == "Emberwing Sovereign" }.variations.single()
        assertEquals("ASKY-EN040", sovereign.code)

        // As the assertions expect, saveImageUrls with 1 gives each of the nine codes one copy
        // (9). requeueDownload adds 2 to the sovereign's key (3 there, 11 in all). enqueueDownload
        // with 1 takes ASKY-EN001 from 1 to 0, leaving a total of 10.
        collection.saveImageUrls("Ashen Skies", cards, 1)
        collection.requeueDownload("Ashen Skies", sovereign.code, sovereign.key, 2)
        collection.enqueueDownload("Ashen Skies", "ASKY-EN001", cards.single { it.id == 10010001L }.variations.single().key, 1)
        val counts = withTimeout(10_000) { collection.observeProgress().first { it.counts.size == 9 } }.counts
        assertEquals(3, counts.getValue("ASKY-EN040").counts[sovereign.key])
        assertEquals(0, counts.getValue("ASKY-EN001").totalCount())
        assertEquals(10, counts.values.sumOf { it.totalCount() })
    }
}
