/*
 * A Robolectric test of publishing a deck while offline. It saves a deck through the repository,
 * opens it in the builder and taps publish, which must bring up the sign-in sheet. A canned Google
 * result is then fed back as the activity result, and the test checks that the sheet closes, a
 * Firebase user exists, the preferences change and the deck sits under that user in Firestore.
 */
package app.signin2

import android.app.Activity
import android.view.View
import androidx.preference.PreferenceManager
import app.deck.parse.parseDeck
import app.di.UserPreferences
import com.fenbevex.app.GoogleAccounts
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.awaitShown
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import com.fenbevex.app.arch.ui.features.deckRepository
import com.fenbevex.app.arch.ui.features.idleUntil
import com.fenbevex.app.arch.ui.features.legal
import com.fenbevex.app.arch.ui.features.signOutAndClearStore
import com.fenbevex.app.arch.ui.features.startOffline
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInSheetTest {

    /**
     * Runs after each test, so the next one does not start with this user or the decks it stored.
     */
    @After
    fun signOut() = signOutAndClearStore()

    @Test
    fun publishingAnOfflineDeckAsksToSignInWithGoogleWhichMovesTheDecksToTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        // Starts the app in offline mode; the offline id it sets is expected to be gone once
        // sign-in succeeds.
        startOffline()
        val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(app))
        // Parses a main deck made of the legal card list and saves it through the repository,
        // which gives the id used to open the builder.
        val deck = runBlocking { deckRepository().search(parseDeck("#main\n${legal.joinToString("\n")}\n")).getOrThrow() }
        val builder = Robolectric.buildActivity(DeckBuilderActivity::class.java, DeckBuilderActivity.createIntent(app, deck.id)).setup().get()
        idleUntil(Duration.ofMillis(20)) { builder.viewModel.currentState()?.deck != null }
        builder.findViewById<View>(R.id.actionPublishing)!!.performClick()
        // Waits until the sheet is both attached and has its view, because the button lookup below
        // needs the view.
        val sheet = awaitShown("the sign-in sheet") { builder.supportFragmentManager.fragments.filterIsInstance<SignInBottomSheet>().firstOrNull()?.takeIf { it.view != null } }

        sheet.requireView().findViewById<View>(R.id.actionSignInGoogle).performClick()
        val signIn = shadowOf(builder).nextStartedActivityForResult.intent
        // Answers the sign-in activity with an OK result built for the name "tea" and that
        // address, as if the account picker had returned it.
        shadowOf(builder).receiveResult(signIn, Activity.RESULT_OK, GoogleAccounts.signInResult("tea", "tea@mail.example"))
        // The sheet removes itself only after sign-in completes, so this waits for the whole
        // account switch.
        idleUntil(Duration.ofMillis(100)) { !sheet.isAdded }

        assertFalse(sheet.isAdded)
        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals("tea@mail.example", user.email)
        assertEquals("tea", preferences.playerName)
        assertNull(preferences.offlineId)
        // The deck has to appear under users/<uid>/decks, and single() also fails if it was copied
        // more than once.
        val moved = runBlocking { FirebaseFirestore.getInstance().collection("users").document(user.uid).collection("decks").get().await() }
        assertEquals(deck.name, moved.documents.single().get("name"))
    }
}
