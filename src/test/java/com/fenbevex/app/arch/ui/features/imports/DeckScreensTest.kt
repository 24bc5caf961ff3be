/*
 * Robolectric tests start the import screen with an `ACTION_VIEW` intent for a file or a web link.
 * Each test polls until that screen starts its next activity, then builds the deck builder from
 * the captured intent. The deck builder's view model exposes the repository that the test reads to
 * check the stored deck. The `@Before` and `@After` steps start an offline account and sign out
 * and clear the store, so each test begins with no decks.
 */
package com.fenbevex.app.arch.ui.features.imports

import com.fenbevex.app.arch.ui.features.startOffline
import com.fenbevex.app.arch.ui.features.signOutAndClearStore
import android.content.Intent
import com.fenbevex.app.arch.ui.features.idleUntil
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import com.fenbevex.app.R
import com.fenbevex.app.arch.data.features.decks.firestore.CardFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicUserFirestoreEntity
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.time.Duration

/** Decks brought in through the import screen (a .ydk file, a public deck's link) and edited in the builder. */
@RunWith(RobolectricTestRunner::class)
class DeckScreensTest {
    /**
     * Provides the content resolver on which the test file's bytes are registered.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun offlineAccount() {
        startOffline()
    }

    @After
    fun close() {
        signOutAndClearStore()
    }

    /** Starts the import screen on a link and returns the builder it opens. */
    private fun importAndOpen(data: Uri): DeckBuilderActivity {
        val import = Robolectric.buildActivity(ImportActivity::class.java, Intent(Intent.ACTION_VIEW, data)).setup().get()
        var next: Intent? = null
        // `nextStartedActivity` consumes the intent as it returns it, so `also` stores it in
        // `next` inside the polling condition.
        idleUntil { shadowOf(import).nextStartedActivity?.also { next = it } != null }
        assertEquals(DeckBuilderActivity::class.java.name, next!!.component!!.className)
        // The builder is started from the exact intent the import screen sent, extras included.
        return Robolectric.buildActivity(DeckBuilderActivity::class.java, next).setup().get()
    }

    private fun DeckBuilderActivity.title() = findViewById<EditText>(R.id.inputTitle).text.toString()

    @Test
    fun ydkFileBecomesADeckThatTheBuilderEdits() = runBlocking {
        val file = Uri.parse("file:///sdcard/dragons.ydk")
        // The resolver returns these bytes for that URI. The main section lists the card twice,
        // extra is empty and the side lists it once, so only the two main copies appear in `main`.
        shadowOf(app.contentResolver).registerInputStream(file,
            ByteArrayInputStream("#main\n10010001\n10010001\n#extra\n!side\n10010001\n".toByteArray()))
        val builder = importAndOpen(file)
        val decks = builder.viewModel.deckRepository
        // Waits until the builder has loaded the imported deck, so the repository read below sees
        // it.
        idleUntil { builder.viewModel.currentState()?.deck != null }
        // `single()` throws unless the store holds exactly one deck.
        assertEquals(listOf(10010001L, 10010001L), decks.observeCards().first().single().main.map { it.cardId })

        builder.findViewById<EditText>(R.id.inputTitle).setText("Dragons")
        // Advances 600 ms of looper time so delayed work posted by the title edit can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // `runBlocking` inside the condition reads the stored name afresh on every poll.
        idleUntil { runBlocking { decks.observeCards().first().single().name } == "Dragons" }
        assertEquals("Dragons", decks.observeCards().first().single().name)
    }

    @Test
    fun publicDeckLinkCopiesTheDeckIntoMyDecksAndOpensIt() = runBlocking {
        // Public decks are read with the signed-in user's vote.
        FirebaseAuth.getInstance().signInAnonymously().await()
        // A public deck `abc` holds one card entry with count 3. The copied deck is expected to
        // have three main entries.
        FirebaseFirestore.getInstance().collection("public").document("abc").set(PublicDeckFirestoreEntity(
            name = "Sky Striker", main = listOf(CardFirestoreEntity(id = 10010001, count = 3)),
            createdAt = Timestamp.now(), updatedAt = Timestamp.now(),
            owner = PublicUserFirestoreEntity("owner", "Owner"))).await()

        // The link's double slash is accepted as a public deck link.
        val builder = importAndOpen(Uri.parse("https://web.example//public/abc"))
        idleUntil { builder.title().isNotEmpty() }
        assertEquals("Sky Striker", builder.title())
        assertEquals(3, builder.viewModel.deckRepository.observeCards().first().single().main.size)
    }

    @Test
    fun linkToAMissingPublicDeckIsHandedOnToTheBrowser() = runBlocking {
        // No `gone` document is written, so the lookup finds no deck.
        FirebaseAuth.getInstance().signInAnonymously().await()
        val import = Robolectric.buildActivity(ImportActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example//public/gone"))).setup().get()
        var next: Intent? = null
        idleUntil { shadowOf(import).nextStartedActivity?.also { next = it } != null }
        assertEquals("https://web.example/public/gone", next?.data.toString())
        // The import screen finishes once it has handed the link on.
        assertTrue(import.isFinishing)
    }
}
