/*
 * Starts the explore fragment in a plain AppCompatActivity host, and CallaTraActivity from a built
 * intent. It drives them through RecyclerView rows and dialogs under Robolectric. signIn also
 * writes the shared deck d into the public collection and any named provisions under the user, so
 * each signed-in test sees that one public deck. Waits go through idleUntil and awaitShown, and
 * teardown signs out and clears the store.
 */
package app.explore

import com.fenbevex.app.arch.ui.features.signOutAndClearStore
import android.content.DialogInterface
import com.fenbevex.app.arch.ui.features.idleUntil
import com.fenbevex.app.arch.ui.features.awaitShown
import com.fenbevex.app.arch.ui.features.startOffline
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.comment.FeedSource
import app.ui.viewModel
import com.fenbevex.app.R
import com.fenbevex.app.arch.data.features.decks.firestore.CardFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicUserFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.toModel
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import explore.adapter.ExploreItem
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import localservices.LocalServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The explore tab, a public deck's preview and the moderator tools, each from its own screen. */
@RunWith(RobolectricTestRunner::class)
class ExploreScreensTest {
    private val public = FirebaseFirestore.getInstance().collection("public")
    /**
     * The fixture deck holds three copies of card 10010001, created at 1000 seconds and owned by
     * the user id owner.
     */
    private val deck = PublicDeckFirestoreEntity(
        name = "Shared deck", main = listOf(CardFirestoreEntity(id = 10010001, count = 3)),
        createdAt = Timestamp(1_000, 0), updatedAt = Timestamp(1_000, 0), owner = PublicUserFirestoreEntity("owner", "Owner"))

    @After
    fun close() {
        signOutAndClearStore()
    }

    /**
     * Each provision name becomes a provisions document with granted true. Passing moderator is
     * what makes isModerator true in the first test.
     */
    private fun signIn(name: String, vararg provisions: String): String = runBlocking {
        val uid = FirebaseAuth.getInstance().signInAnonymously().await().user!!.uid
        val user = FirebaseFirestore.getInstance().collection("users").document(uid)
        user.set(mapOf("username" to name, "createdAt" to Timestamp.now())).await()
        provisions.forEach { user.collection("provisions").document(it).set(mapOf("granted" to true)).await() }
        public.document("d").set(deck).await()
        uid
    }

    /** The row of the given layout, scrolled into view. */
    private fun RecyclerView.row(layout: Int): View {
        // Takes the first position whose view type equals the layout id, since the preview's rows
        // use layout ids as view types. Scrolling and then waiting is needed because only visible
        // positions get a bound holder.
        val position = (0 until adapter!!.itemCount).first { adapter!!.getItemViewType(it) == layout }
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The explore tab started in a host. */
    private fun openExplore(): ExploreFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ExploreFragment.create() as ExploreFragment
        // commitNow attaches the fragment at once, so its view and adapter exist when it is
        // returned.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The deck names of each row. */
    private fun ExploreFragment.rows() = adapter.currentList.filterIsInstance<ExploreItem.DecksItem>().associate { it.origin to it.decks.map { deck -> deck.name } }

    @Test
    fun exploreShowsProDecksFromTheFeedAndPublicDecksForModerators() {
        LocalServices.start()
        signIn("Reader", "moderator")
        val fragment = openExplore()
        // Both the RSS and NEW rows must be present, and RSS non-empty, before either is read.
        idleUntil { fragment.rows().keys.containsAll(listOf(FeedSource.RSS, FeedSource.NEW)) && fragment.rows()[FeedSource.RSS]!!.isNotEmpty() }

        assertEquals("Emberwing Dragons: Regional Champion", fragment.rows()[FeedSource.RSS]!!.first())
        assertEquals(listOf("Shared deck"), fragment.rows()[FeedSource.NEW])
        assertEquals(true, fragment.viewModel.isModerator.value)
    }

    @Test
    fun anOfflineAccountSeesTheProDecks() {
        // An offline account gets the RSS row too. awaitShown waits until the first pro deck name
        // is not null.
        startOffline()
        val fragment = openExplore()
        assertEquals("Emberwing Dragons: Regional Champion", awaitShown("the pro decks") { fragment.rows()[FeedSource.RSS]?.firstOrNull() })
    }

    @Test
    fun previewOfAPublicDeckPostsACommentAndVotes() = runBlocking {
        val uid = signIn("Mara")
        // The preview is built from the fixture with the signed-in uid and id d, so its vote and
        // comment land under public/d.
        val intent = CallaTraActivity.createIntent(RuntimeEnvironment.getApplication(), deck.toModel(uid, emptyList(), 0).copy(id = "d"))
        val activity = Robolectric.buildActivity(CallaTraActivity::class.java, intent).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { (0 until recycler.adapter!!.itemCount).any { recycler.adapter!!.getItemViewType(it) == R.layout.item_preview_info_author } }

        recycler.row(R.layout.item_preview_info_author).findViewById<View>(R.id.actionUpVote).performClick()
        val vote = public.document("d").collection("votes").document(uid)
        idleUntil { runBlocking { vote.get().await().exists() } }
        // The up vote is stored under the voter's uid with value 1.
        assertEquals(1L, (vote.get().await().get("value") as Number).toLong())

        // The add-comment row opens an AlertDialog, and its positive button posts the text typed
        // into its input.
        recycler.row(R.layout.item_preview_info_add_comment_action).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.input)!!.setText("Nice list")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val comments = public.document("d").collection("comments")
        idleUntil { runBlocking { !comments.get().await().isEmpty } }
        assertEquals(listOf("Nice list"), comments.get().await().documents.map { it.get("text") })
    }

    @Test
    fun previewOfAPublicDeckImportsItIntoTheBuilderOnce() {
        val uid = signIn("Mara")
        val intent = CallaTraActivity.createIntent(RuntimeEnvironment.getApplication(), deck.toModel(uid, emptyList(), 0).copy(id = "d"))
        // The controller is kept so the same preview can be recreated below.
        val preview = Robolectric.buildActivity(CallaTraActivity::class.java, intent).setup()
        val addCards = preview.get().findViewById<View>(R.id.actionAddCards)
        // The click is only made once actionAddCards is enabled.
        idleUntil { addCards.isEnabled }
        assertTrue(addCards.isEnabled)
        addCards.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { started.peekNextStartedActivity() != null }
        assertEquals(DeckBuilderActivity::class.java.name, started.nextStartedActivity?.component?.className)

        // Recreated, as on rotation: the imported deck was opened already.
        preview.recreate()
        ShadowLooper.idleMainLooper()
        // No second start after recreation: the import into the builder runs only once.
        assertNull(started.nextStartedActivity)
    }
}
