/*
 * A single Robolectric test seeds a public deck `d` and its comment `c`, each with three flags. It
 * then opens the moderator screen and works through its two pager pages. On the first page the
 * flagged deck is listed and its flags are cleared. On the second page the comment is listed,
 * tapping it opens its deck with the comment's id, and its flags are cleared. After each clear,
 * the stored document's `flags` field is read back and expected to be 0. `@After` signs out and
 * clears the store, so the seeded documents don't leak into other tests.
 */
package com.fenbevex.app.arch.ui.features.modtools

import com.fenbevex.app.arch.ui.features.signOutAndClearStore
import com.fenbevex.app.arch.ui.features.idleUntil
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenbevex.app.R
import com.fenbevex.app.arch.data.features.explore.firestore.DeckCommentFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.FlagFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicUserFirestoreEntity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The moderator tools as a moderator opens them: the flagged deck and comment from the Firestore
 * replacement, the comment's deck opened with that comment, and both cleared of their flags.
 */
@RunWith(RobolectricTestRunner::class)
class ModeratorToolsTest {

    @After
    fun close() {
        signOutAndClearStore()
    }

    /**
     * Robolectric doesn't lay out the list on its own, so it is measured unconstrained and laid
     * out at 480×2000. That creates the first row's view holder. The result is null when the list
     * is empty.
     */
    private fun RecyclerView.row(): RecyclerView.ViewHolder? {
        measure(0, 0)
        layout(0, 0, 480, 2000)
        return findViewHolderForAdapterPosition(0)
    }

    @Test
    fun moderatorSeesFlaggedDeckAndCommentAndClearsTheirFlags() = runBlocking {
        val uid = FirebaseAuth.getInstance().signInAnonymously().await().user!!.uid
        val firestore = FirebaseFirestore.getInstance()
        val deck = firestore.collection("public").document("d")
        deck.set(PublicDeckFirestoreEntity(name = "Flagged deck", owner = PublicUserFirestoreEntity("owner", "Owner"))).await()
        val comment = deck.collection("comments").document("c")
        comment.set(DeckCommentFirestoreEntity(owner = PublicUserFirestoreEntity("author", "Author"), text = "Rude words")).await()
        (1..3).forEach { user ->
            deck.collection("flags").document("user$user").set(FlagFirestoreEntity("user$user", "Spam")).await()
            // Three users flag each document, with ids `user1` to `user3`: `Spam` for the deck and
            // `Abuse` for the comment.
            comment.collection("flags").document("user$user").set(FlagFirestoreEntity("user$user", "Abuse")).await()
        }

        val activity = Robolectric.buildActivity(ModeratorActivity::class.java).setup().get()
        val decks = activity.findViewById<RecyclerView>(R.id.recycler)
        // Waits until the one flagged deck has loaded.
        idleUntil { decks.adapter?.itemCount == 1 }
        val deckRow = decks.row()!!.itemView
        assertEquals("Flagged deck", deckRow.findViewById<TextView>(R.id.title).text.toString())
        deckRow.findViewById<TextView>(R.id.actionClearFlags).performClick()
        // Once its flags are cleared, the deck leaves the list.
        idleUntil { decks.adapter?.itemCount == 0 }
        // Read as `Number`, so the check holds whichever numeric type the stored field comes back
        // as.
        assertEquals(0, (deck.get().await().get("flags") as Number).toInt())

        // The comments page is created only after the pager moves to it. That is why the wait
        // below looks up the list with null checks.
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerComments)?.adapter?.itemCount == 1 }
        val comments = activity.findViewById<RecyclerView>(R.id.recyclerComments)
        val commentRow = comments.row()!!.itemView
        assertEquals("Rude words", commentRow.findViewById<TextView>(R.id.commentText).text.toString())
        commentRow.performClick()
        // `peek` waits without consuming the intent, so the next line can still take it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The started screen gets the comment's document id, `c`.
        assertEquals("c", shadowOf(activity).nextStartedActivity.getStringExtra("CallaTraActivity.Comment"))
        commentRow.findViewById<TextView>(R.id.actionClearFlags).performClick()
        idleUntil { comments.adapter?.itemCount == 0 }
        assertEquals(0, (comment.get().await().get("flags") as Number).toInt())
    }
}
