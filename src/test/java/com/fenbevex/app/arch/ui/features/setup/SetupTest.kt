/*
 * Drives SetupActivity under Robolectric through its three ways out (continuing without an
 * account, Google sign-in, the privacy-policy link) and through its theme picker. The activity is
 * built lazily after a FirebaseAuth sign-out, so each test starts signed out, and preferences are
 * read back through UserPreferences over the same default shared preferences the activity writes.
 * Every test clicks a view first. It then either waits in nextScreen for the next started activity
 * or checks the stored and applied values.
 */
package com.fenbevex.app.arch.ui.features.setup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import com.fenbevex.app.GoogleAccounts
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetupTest {
    /**
     * JUnit makes a new instance per test, so each test builds its own activity on first use. The
     * sign-out runs before the build so a user left signed in by an earlier test cannot change
     * which screen setup starts from.
     */
    private val activity by lazy {
        FirebaseAuth.getInstance().signOut()
        Robolectric.buildActivity(SetupActivity::class.java).setup().get()
    }
    /**
     * A getter rather than a stored value: each read wraps the shared preferences anew. Reading it
     * forces the lazy activity to be built.
     */
    private val preferences get() = UserPreferences(PreferenceManager.getDefaultSharedPreferences(activity))

    /**
     * Returns null if nothing is started within 15 seconds, and callers then fail on their !!.
     * Reading nextStartedActivity consumes that intent.
     */
    private fun nextScreen(): Intent? {
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < deadline) {
            // The main looper is paused in Robolectric, so the clock is advanced in 100 ms steps
            // to run posted work; the short real sleep lets background threads hand their results
            // back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            next = shadowOf(activity).nextStartedActivity
        }
        return next
    }

    @Test
    fun continuingWithoutAnAccountReachesHomeOnAnOfflineAccount() {
        activity.findViewById<View>(R.id.actionContinue).performClick()

        assertEquals(HomeActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(UserPreferences.isOfflineAccount(preferences))
    }

    @Test
    fun signingInWithGoogleKeepsTheNameAndReachesHome() {
        activity.findViewById<View>(R.id.actionSignIn).performClick()
        // The sign-in click starts an account-picker intent. Answering it with RESULT_OK and
        // GoogleAccounts.signInResult plays the user choosing that account.
        val signIn = shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleAccounts.signInResult("mai", "mai@mail.example"))

        assertEquals(HomeActivity::class.java.name, nextScreen()!!.component!!.className)
        // The name in the sign-in result is expected to become the player name, and its email the
        // Firebase user's email.
        assertEquals("mai@mail.example", FirebaseAuth.getInstance().currentUser!!.email)
        assertEquals("mai", preferences.playerName)
    }

    @Test
    fun thePrivacyPolicyOpensInTheBrowser() {
        activity.findViewById<View>(R.id.actionPrivacyPolicy).performClick()

        // Expects the started browser intent's data to be exactly this page address, including the
        // encoded space.
        assertEquals("https://app.example/Privacy%20Policy.html", nextScreen()!!.dataString)
    }

    @Test
    fun theThemePickedFromItsMenuIsStoredShownAndApplied() {
        val picker = activity.findViewById<TextView>(R.id.themePicker)
        picker.performClick()
        // Idling runs the click's posted work so the popup is shown before latestPopupWindow is
        // read. Position 1 of its list is expected to be the light theme, which is checked as
        // stored, shown on the picker and applied app-wide.
        shadowOf(Looper.getMainLooper()).idle()

        (shadowOf(activity.application).latestPopupWindow.contentView as ListView).performItemClick(null, 1, 0)

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, preferences.nightMode)
        assertEquals(activity.getString(R.string.night_mode_no), picker.text.toString())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
