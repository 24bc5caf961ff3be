/*
 * Robolectric tests that show the decks tab of home and act on decks through the tab's
 * deckRepository, mostly on an offline account. home and tab are lazy, so a test can seed decks or
 * change the account before the activity is built the first time it touches them. Asynchronous
 * work is waited out with idleUntil and a condition, or by idling the main looper. Started
 * activities are read from the home activity's shadow. After each test, signOutAndClearStore runs
 * so that a signed-in account or stored decks do not carry over into the next test.
 */
package com.fenbevex.app.arch.ui.features.decks

import com.fenbevex.app.arch.ui.features.startOffline
import com.fenbevex.app.arch.ui.features.signOutAndClearStore
import android.app.Activity
import com.fenbevex.app.arch.ui.features.forgetFileProviderRoots
import com.fenbevex.app.arch.ui.features.idleUntil
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.decks.tasks.DecksFragment
import app.di.UserPreferences
import callatra.CardPackage
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import deck.Deck
import deck.format.Action
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.fakes.RoboMenuItem
import java.io.ByteArrayInputStream
import java.time.Duration

/** The decks tab of home on an offline account (and one duplicate on a signed-in account's store): the list and each row's actions, the new-deck button and the import menu. */
@RunWith(RobolectricTestRunner::class)
class DecksTabTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same default preferences the app reads, so a change made here, such as clearing
     * offlineId, takes effect in the app.
     */
    private val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(app))
    /**
     * Built on first use rather than in setup, so the signed-in test can switch the account before
     * home exists.
     */
    private val home: HomeActivity by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup().get() }
    /**
     * The cast fails if the container holds a fragment other than the decks tab.
     */
    private val tab by lazy { home.supportFragmentManager.findFragmentById(R.id.container) as DecksFragment }

    @Before
    fun offlineAccount() {
        startOffline()
    }

    @After
    fun close() {
        signOutAndClearStore()
    }

    /**
     * Blocks until the repository's flow emits once and returns that first list of decks.
     */
    private fun decks(): List<Deck> = runBlocking { tab.deckRepository.observeCards().first() }

    /**
     * Creates a deck from the repository's getName() value with a NameChanged action and returns
     * the Deck it creates, so the tests can compare ids.
     */
    private fun named(name: String): Deck = runBlocking {
        tab.deckRepository.createCard(tab.deckRepository.getName(), Action.NameChanged(name))
    }

    /** The row of the one deck listed. */
    private fun row(): View {
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Waits until the list holds exactly one item and its view holder is bound, so callers get
        // the row of the one deck.
        idleUntil(Duration.ofMillis(20)) { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun myDecksAreListedAndARowOpensItsDeckInTheBuilder() {
        val deck = named("Dragons")
        val row = row()
        assertEquals("Dragons", row.findViewById<TextView>(R.id.title).text.toString())

        row.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(DeckBuilderActivity::class.java.name, opened.component!!.className)
        // The builder is told which deck to open only by the id in "DeckBuilderActivity.DeckId".
        assertEquals(deck.id, opened.getStringExtra("DeckBuilderActivity.DeckId"))
    }

    @Test
    fun newDeckButtonOpensTheBuilderOnANewDeck() {
        home.findViewById<View>(R.id.actionFab).performClick()
        // The builder is built from the intent the button started, so the test follows the same
        // new deck the tab would open.
        val builder = Robolectric.buildActivity(DeckBuilderActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        builder.findViewById<EditText>(R.id.inputTitle).setText("Spellcasters")
        // Moves the main looper's clock 600 ms forward before polling, so any work the typing
        // delayed can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        idleUntil(Duration.ofMillis(20)) { decks().any { it.name == "Spellcasters" } }
        // Only one deck exists, named by the typed title, so the new deck was saved under it and
        // not added twice.
        assertEquals(listOf("Spellcasters"), decks().map { it.name })
    }

    private fun duplicateRow() {
        val deck = runBlocking {
            // The package has main 10010001, no extra cards and side 10010002. The imported deck
            // is then renamed "Dragons" so that the copy's name can be checked.
            val imported = tab.deckRepository.search(CardPackage(listOf(10010001), emptyList(), listOf(10010002))).getOrThrow()
            tab.deckRepository.createCard(imported.id, Action.NameChanged("Dragons"))
        }
        // Waits for the rename to reach the row before duplicating, so the copy is made from
        // "Dragons".
        idleUntil(Duration.ofMillis(20)) { row().findViewById<TextView>(R.id.title).text.toString() == "Dragons" }
        row().findViewById<View>(R.id.actionDuplicate).performClick()
        idleUntil(Duration.ofMillis(20)) { decks().size == 2 }
        // The copy is whichever deck has a different id from the original.
        val copy = decks().single { it.id != deck.id }
        // "Dragons" is taken, so the copy gets the suffix " (1)". It keeps the original's main and
        // side cards.
        assertEquals("Dragons (1)", copy.name)
        assertEquals(listOf(10010001L), copy.main.map { it.cardId })
        assertEquals(listOf(10010002L), copy.side.map { it.cardId })
    }

    @Test
    fun duplicateAddsACopyUnderAFreeName() = duplicateRow()

    @Test
    fun duplicateOnASignedInAccountGoesToItsDecks() {
        // Clearing offlineId and signing in anonymously, before the lazy home is built, puts the
        // tab on the signed-in account's store. The same duplicate steps then run against that
        // store.
        preferences.offlineId = null
        runBlocking { FirebaseAuth.getInstance().signInAnonymously().await() }
        duplicateRow()
    }

    @Test
    fun deleteAsksForConfirmationFirst() {
        named("Dragons")
        val row = row()
        row.findViewById<View>(R.id.actionDelete).performClick()
        // Idling runs the work the click posted, so the confirmation is visible. The deck must
        // still exist until Yes is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.actionDeleteConfirm).visibility)
        assertEquals(1, decks().size)

        row.findViewById<View>(R.id.actionDeleteConfirmYes).performClick()
        idleUntil(Duration.ofMillis(20)) { decks().isEmpty() }
        assertTrue(decks().isEmpty())
    }

    @Test
    fun exportMenuSharesEachFormat() {
        forgetFileProviderRoots()
        // A legal deck: forty main deck cards, three copies of each.
        val ids = listOf(10010001L, 10010002, 10010004, 10010005, 10020003, 10020004, 10020005, 10020006,
            10030004, 10030005, 10040001, 10040003, 10040004, 10050002)
        // Fourteen ids tripled give 42 cards, and take(40) keeps the first forty, so the main deck
        // is exactly forty cards.
        runBlocking { tab.deckRepository.search(CardPackage(ids.flatMap { listOf(it, it, it) }.take(40), emptyList(), emptyList())) }
        // The deck must have no errors before the export formats are tried.
        assertTrue(decks().single().errors.isEmpty())
        val row = row()
        val shared = mutableMapOf<Int, Intent>()
        for (item in listOf(R.id.actionExportYDK, R.id.actionExportTournament, R.id.actionExportTextPlain, R.id.actionExportTextMarkdown)) {
            // The export popup is opened again for each format before its item is clicked.
            row.findViewById<View>(R.id.actionExport).performClick()
            // The popup is the application's latest PopupWindow, and its content is a ListView
            // whose adapter items are MenuItems.
            val menu = shadowOf(app).latestPopupWindow.contentView as ListView
            val items = (0 until menu.adapter.count).map { menu.adapter.getItem(it) as MenuItem }
            // A deck that isn't public has no link to share.
            assertFalse(items.any { it.itemId == R.id.actionExportLink })
            val position = items.indexOfFirst { it.itemId == item }
            menu.performItemClick(null, position, menu.adapter.getItemId(position))
            // Waits for the sharing activity to start. The share intent itself is carried in its
            // EXTRA_INTENT.
            idleUntil(Duration.ofMillis(20)) { shadowOf(home).peekNextStartedActivity() != null }
            shared[item] = shadowOf(home).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }
        // The YDK and tournament exports are shared as typed files, while both text exports carry
        // their text in EXTRA_TEXT.
        assertEquals("application/octet-stream", shared[R.id.actionExportYDK]!!.type)
        assertEquals("application/pdf", shared[R.id.actionExportTournament]!!.type)
        assertTrue(shared[R.id.actionExportTextPlain]!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("MAIN DECK (40):"))
        assertTrue(shared[R.id.actionExportTextMarkdown]!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("# "))
    }

    @Test
    fun ydkFilePickedFromTheMenuBecomesADeck() {
        val file = Uri.parse("content://files/dragons.ydk")
        // The content resolver gets a cursor that names the file "dragons.ydk" and a stream for
        // its contents, so the import can read both.
        shadowOf(app.contentResolver).setCursor(file, RoboCursor().apply {
            setColumnNames(listOf(OpenableColumns.DISPLAY_NAME))
            setResults(arrayOf(arrayOf<Any>("dragons.ydk")))
        })
        // The file lists 10010001 under main, with empty extra and side sections.
        shadowOf(app.contentResolver).registerInputStream(file, ByteArrayInputStream("#main\n10010001\n#extra\n!side\n".toByteArray()))

        // Import starts a GET_CONTENT picker, and receiveResult hands the file back as if the user
        // had picked it.
        tab.onOptionsItemSelected(RoboMenuItem(R.id.actionImport))
        val picker = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, Intent().setData(file))
        // The import ends by opening the builder, so waiting for a started activity waits for the
        // deck to be stored.
        idleUntil(Duration.ofMillis(20)) { shadowOf(home).peekNextStartedActivity() != null }

        val deck = decks().single()
        assertEquals(listOf(10010001L), deck.main.map { it.cardId })
        assertEquals(deck.id, shadowOf(home).nextStartedActivity.getStringExtra("DeckBuilderActivity.DeckId"))
    }
}
