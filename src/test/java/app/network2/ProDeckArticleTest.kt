/*
 * Robolectric tests of how a pro deck from the explore feed is loaded from its article page. A
 * deck either opens in the preview activity, whose view model swaps a ProDeckStub for a full
 * ProDeck, or is imported from its row, which starts the deck builder. Each test first signs in
 * anonymously to Firebase, and both the loopback server and the sign-in are torn down after it.
 * exploreWithProDecks and proDecks find the stubs in the tab's RSS row, preview turns a stub into
 * a running view model, and the tests then poll that view model's state and effects because
 * loading is asynchronous.
 */
package app.network2

import android.content.Intent
import com.fenbevex.app.arch.ui.features.idleUntil
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.comment.FeedSource
import app.explore.ExploreFragment
import app.ui.base.UiMessage
import app.ui.base.UiText
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import com.fenbevex.app.arch.ui.features.preview.CallaTraViewModel
import com.google.firebase.auth.FirebaseAuth
import com.sun.net.httpserver.HttpServer
import deck.ProDeck
import deck.ProDeckStub
import deck.format.CardFormat
import explore.adapter.ExploreItem
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import localservices.LocalServices
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.LocalDateTime

/** A pro deck of the feed previewed or imported: its article page scraped and its linked deck file read. */
@RunWith(RobolectricTestRunner::class)
class ProDeckArticleTest {
    /**
     * Bound to loopback on port 0, so the system picks a free port, which the tests read back
     * through server.address.port; a backlog of 0 asks for the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @Before
    fun signIn() {
        // runBlocking with await holds the test until the anonymous sign-in task completes, so
        // every test starts with a signed-in user.
        runBlocking { FirebaseAuth.getInstance().signInAnonymously().await() }
    }

    @After
    fun stop() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0)
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Sends the stub to the preview activity through its intent and runs setup so the activity is
     * created, started and resumed. The caller gets the view model while loading may still be
     * under way, so it must poll for the state it expects.
     */
    private fun preview(deck: ProDeckStub): CallaTraViewModel {
        val intent = CallaTraActivity.createIntent(RuntimeEnvironment.getApplication(), deck)
        return CallaTraActivity.viewModelOf(Robolectric.buildActivity(CallaTraActivity::class.java, intent).setup().get())
    }

    /** The explore tab started in a host, once its pro decks are listed. */
    private fun exploreWithProDecks(): ExploreFragment {
        // Called before the fragment is created, so the tab's first load already runs against
        // these services.
        LocalServices.start()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ExploreFragment.create() as ExploreFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Returns only once the RSS row holds at least one deck, so callers can take the first one
        // without an empty-list failure.
        idleUntil { proDecks(fragment).isNotEmpty() }
        return fragment
    }

    /**
     * Takes the first decks row whose origin is RSS and returns its decks. When no such row exists
     * yet it returns an empty list rather than null, which keeps the idleUntil above polling.
     */
    private fun proDecks(fragment: ExploreFragment) = fragment.adapter.currentList.filterIsInstance<ExploreItem.DecksItem>()
        .firstOrNull { it.origin == FeedSource.RSS }?.decks.orEmpty()

    @Test
    fun proDeckFromTheFeedShowsItsArticleAndCards() {
        val fragment = exploreWithProDecks()
        // The feed lists stubs that carry little more than a link, so the cast holds until the
        // preview view model replaces the stub.
        val viewModel = preview(proDecks(fragment).first() as ProDeckStub)
        // The state's deck becomes a ProDeck only after the article has been scraped and its deck
        // file read, so this waits for both.
        idleUntil { viewModel.currentState()?.deck is ProDeck }
        val deck = viewModel.currentState()!!.deck as ProDeck
        assertEquals(listOf("Emberwing Dragons: Regional Champion", "Mara Quillfeather", listOf("Emberwing", "Regional")),
            listOf(deck.name, deck.authorName, deck.tags))
        assertEquals("Mara piloted Emberwing Sovereign through nine rounds without a loss." +
            "Three Hatchlings and three Skyguards keep the Synchro climb live on every turn.", deck.description)
        assertTrue(deck.authorAvatarUrl!!.endsWith("/images/avatars/mara-quillfeather.png"))
        assertEquals(LocalDateTime.of(2025, 6, 9, 17, 30), deck.createdAt)
        assertEquals(CardFormat.TCG, deck.format)
        // The master card is the one the article names: Emberwing Sovereign.
        assertEquals(10010003L, deck.masterCardId)
        // The counts are main, extra and side sizes, 9, 2 and 2, the same split the import test
        // checks on the builder's deck.
        assertEquals(Triple(9, 2, 2), viewModel.deckCounts.value)
        assertEquals(List(3) { "Emberwing Hatchling" }, deck.main.take(3).map { it.cardName })
    }

    @Test
    fun proDeckImportedFromItsRowHasItsArticleCardsAndOpensInTheBuilder() {
        val fragment = exploreWithProDecks()
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The position of the RSS row in the outer list; scrolling to it makes the recycler bind
        // its view holder, which the next poll waits for.
        val position = fragment.adapter.currentList.indexOfFirst { it is ExploreItem.DecksItem && it.origin == FeedSource.RSS }
        recycler.scrollToPosition(position)
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        // Each row contains its own nested RecyclerView under the same id, and its position 0
        // holds the first pro deck.
        val row = recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { row.findViewHolderForAdapterPosition(0) != null }
        row.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.actionImport).performClick()

        var next: Intent? = null
        // nextStartedActivity consumes the recorded intent, so the poll saves it into next the
        // first time it is non-null.
        idleUntil { shadowOf(fragment.requireActivity()).nextStartedActivity?.also { next = it } != null }
        assertEquals(DeckBuilderActivity::class.java.name, next!!.component!!.className)
        // Recreated, as on rotation, the tab does not open the imported deck again.
        fragment.requireActivity().recreate()
        // Runs the recreated activity's pending main-thread work so that any repeated launch would
        // already be recorded before the check below.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The builder is started from the captured intent, so the deck reaches it only through
        // what the import put in that intent.
        val builder = Robolectric.buildActivity(DeckBuilderActivity::class.java, next).setup().get()
        idleUntil { builder.viewModel.currentState()?.deck != null }
        val deck = builder.viewModel.currentState()!!.deck!!
        assertEquals("Emberwing Dragons: Regional Champion", deck.name)
        assertEquals(listOf(9, 2, 2), listOf(deck.main.size, deck.extra.size, deck.side.size))
        assertEquals(List(3) { "Emberwing Hatchling" }, deck.main.take(3).map { it.cardName })
    }

    @Test
    fun pageWithoutDeckFileOrMalformedLinkLoadsNoDeckAndTellsWhy() {
        // Serves a page with a title and an event table but no link to a deck file.
        server.createContext("/article") { exchange ->
            val page = """<html><body><div class="article-content clearfix"><header><h1 class="entry-title">No file</h1></header>
                <div class="entry-content clearfix"><table><tbody><tr><td>Event</td><td>Locals</td></tr></tbody></table></div></div></body></html>"""
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            // The declared length is the byte count of the page, which matches what is written
            // below.
            exchange.sendResponseHeaders(200, page.toByteArray().size.toLong())
            exchange.responseBody.use { it.write(page.toByteArray()) }
        }
        server.start()
        val now = LocalDateTime.of(2025, 6, 1, 12, 0)
        // Only the link varies between cases; every other stub field is empty, null or the fixed
        // time.
        fun stub(link: String) = ProDeckStub("p", "Stub", null, emptyList(), now, now, null, null, null, link)

        // Two failure cases: a page that is reachable but has no deck file, and a link that is not
        // a URL at all. Each maps to its own snackbar text.
        for ((link, message) in listOf(
            "http://127.0.0.1:${server.address.port}/article" to "Unable to find .ydk file for the linked deck",
            "no link" to "Malformed URL: no link",
        )) {
            val viewModel = preview(stub(link))
            // The effect appears once loading has failed, so it marks the point to check both the
            // message and the deck.
            idleUntil { viewModel.effects.value != null }
            assertEquals(UiMessage.SnackBar(UiText.Literal(message)), viewModel.effects.value?.content)
            // The deck must still not be a ProDeck, meaning nothing was loaded from the failing
            // page.
            assertTrue(viewModel.currentState()?.deck !is ProDeck)
        }
    }

    @Test
    fun failedArticleFetchEndsLoading() {
        val now = LocalDateTime.of(2025, 6, 1, 12, 0)
        // "no link" is not a URL, so the fetch fails without any request being made.
        val viewModel = preview(ProDeckStub("p", "Stub", null, emptyList(), now, now, null, null, null, "no link"))
        idleUntil { viewModel.effects.value != null }
        // After the failure effect, loading has to be switched off; otherwise the preview would
        // keep showing progress.
        assertEquals(false, viewModel.currentState()?.isLoading)
    }
}
