/*
 * Robolectric tests drive the settings screen's preferences. `open` signs in anonymously, or with
 * a Google credential when a name is given, and then builds the activity. `fragment` and
 * `preferences` are getters that read the `lateinit` activity, so they must not be used before
 * `open`. `click` calls the fragment's click handler directly. `nextScreen` polls for the next
 * started intent and consumes it, so each test reads screens in the order they were started. Tests
 * cover sign-out, account deletion, Google linking, purchases, the premium subscription link,
 * feedback mail, about links and night mode.
 */
package com.fenbevex.app.arch.ui.features.settings

import android.app.Activity
import com.fenbevex.app.arch.ui.features.idleUntil
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import app.events.Analytics
import app.events.AnalyticsSink
import app.events.ViewEvent
import com.fenbevex.app.GoogleAccounts
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var activity: SettingsActivity
    /**
     * `single()` throws unless exactly one settings fragment is attached.
     */
    private val fragment get() = activity.supportFragmentManager.fragments.filterIsInstance<SettingsActivity.SettingsFragment>().single()
    /**
     * A new wrapper on each read, over the same default shared preferences the screen uses.
     */
    private val preferences get() = UserPreferences(PreferenceManager.getDefaultSharedPreferences(activity))

    /** Opens settings for a Google account, or else for an anonymous user. */
    private fun open(name: String? = null) {
        val auth = FirebaseAuth.getInstance()
        runBlocking {
            if (name == null) auth.signInAnonymously().await()
            else auth.signInWithCredential(GoogleAuthProvider.getCredential(GoogleAccounts.idToken(name, "$name@mail.example"), null)).await()
        }
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun click(key: String) {
        // Calls the fragment's handler directly, without finding or laying out the row. `!!`
        // throws if the key doesn't exist.
        fragment.onPreferenceTreeClick(fragment.findPreference<Preference>(key)!!)
    }

    private fun nextScreen(): Intent? {
        var next: Intent? = null
        // The intent is captured inside the condition because reading `nextStartedActivity`
        // consumes it.
        idleUntil(Duration.ofMillis(100)) { shadowOf(activity).nextStartedActivity.also { next = it } != null }
        return next
    }

    @Test
    fun signingOutReturnsToSetupAndTellsAnalytics() {
        open()
        val events = mutableListOf<ViewEvent>()
        // Records only logged events; the user id and property callbacks are ignored.
        val sink = object : AnalyticsSink {
            override fun setUserId(id: String) {}
            override fun setUserProperty(key: String, value: String?) {}
            override fun logEvent(event: ViewEvent) { events += event }
        }
        // The sink is added only around the click and removed in `finally`, so the shared
        // `Analytics.sinks` list doesn't carry it into other tests.
        Analytics.sinks += sink
        try {
            click("pref_account_sign_out")
        } finally {
            Analytics.sinks -= sink
        }

        assertEquals(listOf<ViewEvent>(ViewEvent.Logout), events)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(SetupActivity::class.java.name, nextScreen()?.component?.className)
    }

    @Test
    fun theAccountAndItsDataAreDeletedOnlyAfterConfirmation() {
        open()
        // A player name is stored, so its absence afterwards shows that local data was wiped.
        preferences.playerName = "Yugi"
        click("pref_account_delete_account")
        shadowOf(Looper.getMainLooper()).idle()
        // After the tap alone the user is still signed in, because deletion waits on the dialog.
        assertNotNull(FirebaseAuth.getInstance().currentUser)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(SetupActivity::class.java.name, nextScreen()?.component?.className)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(preferences.playerName)
    }

    @Test
    fun aGoogleAccountsCardShowsItAndOpensTheProfile() {
        open("kaiba")
        val profile = fragment.findPreference<Preference>("pref_account_profile")!!

        assertTrue(profile.isVisible)
        // The profile row shows the name as title and the email as summary. The link option is
        // hidden for a Google account.
        assertEquals("kaiba" to "kaiba@mail.example", profile.title to profile.summary)
        assertFalse(fragment.findPreference<Preference>("pref_account_link")!!.isVisible)
        profile.performClick()
        assertEquals(ProfileActivity::class.java.name, nextScreen()?.component?.className)
    }

    @Test
    fun linkingAnAnonymousAccountKeepsItsUidAndTakesTheGoogleAccount() {
        open()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        click("pref_account_link")
        // Linking starts Google sign-in for a result, and the test answers it with `joey`'s
        // account.
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.action)

        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GoogleAccounts.signInResult("joey", "joey@mail.example"))
        val profile = fragment.findPreference<Preference>("pref_account_profile")!!
        idleUntil(Duration.ofMillis(100)) { profile.isVisible }

        val user = FirebaseAuth.getInstance().currentUser!!
        // The uid is unchanged while the email becomes `joey`'s, so the anonymous account was
        // linked rather than replaced.
        assertEquals(uid to "joey@mail.example", user.uid to user.email)
        assertTrue(profile.isVisible)
    }

    @Test
    fun removingAdsOnTheStoreStaysUnpaidAndSaysSo() {
        open()
        click("pref_account_remove_ads")
        // Polls until the store reports its failure in a toast. `adsEnabled` stays true.
        idleUntil(Duration.ofMillis(100)) { ShadowToast.getLatestToast() != null }

        assertEquals("Unable to find the details for that item", ShadowToast.getTextOfLatestToast())
        assertTrue(preferences.adsEnabled)
    }

    @Test
    fun aPremiumAccountIsOfferedItsSubscriptionOnTheStore() {
        open("mai")
        val premium = fragment.findPreference<Preference>("pref_account_premium")!!
        runBlocking {
            FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().currentUser!!.uid)
                .collection("provisions").document("premium").set(mapOf("active" to true)).await()
        }
        // The premium row stays hidden until the user's `premium` provision document is written
        // with `active` true.
        idleUntil(Duration.ofMillis(100)) { premium.isVisible }

        assertTrue(premium.isVisible)
        click("pref_account_premium")
        // The subscriptions page is opened for this app's package name.
        assertEquals("https://play.google.com/store/account/subscriptions?package=${activity.packageName}", nextScreen()?.dataString)
    }

    @Test
    fun feedbackMailsSupportWithTheVersionAndTheUserId() {
        open()
        click("pref_help_feedback")
        val mail = nextScreen()!!

        assertEquals(Intent.ACTION_SEND, mail.action)
        // A single support address goes in `EXTRA_EMAIL`, and the body carries `UserId: ` followed
        // by the signed-in uid.
        assertArrayEquals(arrayOf(activity.getString(R.string.support_email_address)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("UserId: ${FirebaseAuth.getInstance().currentUser!!.uid}"))
    }

    @Test
    fun aboutLinksOpenTheLicencesAndTheMakersPages() {
        open()
        click("pref_about_oss")
        assertEquals(OssLicensesMenuActivity::class.java.name, nextScreen()?.component?.className)
        // Each click is followed by `nextScreen`, so the three links are read back in the order
        // they were tapped.
        val pages = listOf("pref_about_privacy_policy", "pref_about_tos", "pref_about_developer").map {
            click(it)
            nextScreen()?.dataString
        }
        val maker = "https://maker.example/"
        // The two maker pages have spaces encoded as `%20`.
        assertEquals(listOf("${maker}Privacy%20Policy.html", "${maker}Terms%20and%20Conditions.html", activity.getString(R.string.developer_website_url)), pages)
    }

    @Test
    fun nightModeChosenInItsMenuIsStoredAndApplied() {
        open()
        // Scrolls so that the night-mode row is attached. The poll then finds it among the list's
        // children by its title.
        fragment.scrollToPreference("night_mode")
        val list = fragment.listView
        val title = activity.getString(R.string.pref_night_mode)
        var row: android.view.View? = null
        idleUntil(Duration.ofMillis(100)) { row = (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text == title }; row != null }
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val menu = shadowOf(activity.application).latestPopupWindow.contentView as ListView
        // Picks position 2 in the popup. The test expects that entry to be `MODE_NIGHT_YES`, both
        // as the stored preference and as the default applied to the app.
        menu.performItemClick(null, 2, 0)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, preferences.nightMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
