/*
 * Robolectric tests drive the home screen through its bottom navigation, toolbar, settings menu,
 * consent form and in-app update check. The shared activity is built lazily, and the offline id is
 * written just before it is built. Tests that steer the start-up with a system property set that
 * property before they first read `activity`, and clear it in `finally` so later tests don't
 * inherit it. After each UI change the main looper is idled by hand, so posted fragment
 * transactions, timers and results run before the assertions.
 */
package com.fenbevex.app.arch.ui.features.home

import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import welmelix.calc.WelmelixCalculatorFragment
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import java.time.Duration
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Wraps the application's default shared preferences, so the tests can write them before the
     * activity exists and read them back after.
     */
    private val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))

    /**
     * Nothing is built until the first read of `activity`. Every test therefore gets the offline
     * id set first, and the consent test can set its system property before the activity starts.
     */
    private val activity by lazy {
        preferences.offlineId = "local"
        Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun aTabOfTheBottomNavigationReplacesTheContent() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menuCalculator
        // Runs the fragment transaction that the tab change posts, so the container holds the new
        // fragment before it is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is WelmelixCalculatorFragment)
        assertEquals(activity.getString(R.string.tab_calculator), activity.supportActionBar!!.title)
        // The calculator tab hides the floating action button, so `isShown` is false.
        assertFalse(activity.findViewById<ExtendedFloatingActionButton>(R.id.actionFab).isShown)
    }

    @Test
    fun theCalculatorTabHidesTheBarsThreeSecondsInWithTheSecondPlayerShown() {
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        navigation.selectedItemId = R.id.menuCalculator
        shadowOf(Looper.getMainLooper()).idle()
        val calculator = activity.supportFragmentManager.findFragmentById(R.id.container) as WelmelixCalculatorFragment
        // Adding a second player starts the hide timer. After 2 s the bars are still fully opaque.
        calculator.onOptionsItemSelected(RoboMenuItem(R.id.actionAddPlayer))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1f, navigation.alpha)

        // Another 2 s brings the total to 4 s, past the three-second mark. By then both the
        // navigation bar and the app bar are at alpha 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0f, navigation.alpha)
        assertEquals(0f, activity.findViewById<View>(R.id.appbar).alpha)
    }

    @Test
    fun theBrowseTabFlattensTheToolbarThroughTheHomeSession() {
        // Runs before `activity` is first read on the next line, so the lazy activity is built
        // after local services have started.
        LocalServices.start()
        val toolbar = activity.findViewById<View>(R.id.appbar)
        // The elevation is raised to 8 first, so the 0 asserted after the tab change shows that
        // the browse tab lowered it.
        activity.onSetToolbarElevation(8f)

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menuBrowse
        // Half a second of looper time lets the browse tab's delayed work reach the toolbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(0f, toolbar.elevation)
    }

    @Test
    fun theSettingsItemOpensSettings() {
        // `clickMenuItem` runs the options-menu handler directly. The started intent is then read
        // from the shadow.
        shadowOf(activity).clickMenuItem(R.id.actionSettings)

        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun choosingAdFreeOnTheConsentFormBuysOnTheStoreWhichStaysUnpaid() {
        System.setProperty("consent.choice", "ad-free")
        try {
            // The bare read forces the lazy activity to be built while `consent.choice` is set.
            activity
        } finally {
            System.clearProperty("consent.choice")
        }
        // Polls for up to 10 s of wall time. Each round advances the looper 100 ms and sleeps 20
        // ms of real time, so off-thread store work can post its toast.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        assertEquals("Unable to find the details for that item", ShadowToast.getTextOfLatestToast())
        // The failed purchase leaves `adsEnabled` true.
        assertTrue(preferences.adsEnabled)
    }

    @Test
    fun anUpdateFiveDaysStaleStartsImmediatelyAndAFresherOneFlexibly() {
        // Set here because this test builds its own activities and never reads the lazy one.
        preferences.offlineId = "local"
        // Two cases: 5 days stale expects the immediate flow, and 2 days stale expects the
        // flexible flow's confirmation dialog.
        for ((days, immediate) in listOf(5 to true, 2 to false)) {
            System.setProperty("update.staleness.days", "$days")
            val updates = try {
                // The property is set only while the activity is built. The cast throws if the
                // activity holds any other update manager.
                Robolectric.buildActivity(HomeActivity::class.java).setup().get().appUpdateManager as FakeAppUpdateManager
            } finally {
                System.clearProperty("update.staleness.days")
            }
            shadowOf(Looper.getMainLooper()).idle()

            // Exactly one flow is shown per case. For 5 days that is immediate true and
            // confirmation false; for 2 days it is the reverse.
            assertEquals(immediate, updates.isImmediateFlowVisible)
            assertEquals(!immediate, updates.isConfirmationDialogVisible)
        }
    }
}
