/*
 * Checks which first screen RouteActivity picks from the sign-in state and the stored offline
 * account. route() creates the activity, with an optional intent, and returns the activity it
 * started. Each test signs out first, so only the offlineId preference and the incoming intent
 * decide the route.
 */
package com.fenbevex.app.arch.ui

import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import com.fenbevex.app.arch.ui.features.imports.ImportActivity
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteTest {
    /**
     * This writes to the same default shared preferences the app reads, so setting offlineId here
     * changes the route.
     */
    private val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))

    /**
     * Only create() runs, so the route must be started during onCreate; otherwise
     * nextStartedActivity is null and the tests' !! throws.
     */
    private fun route(intent: Intent? = null): Intent =
        shadowOf(Robolectric.buildActivity(RouteActivity::class.java, intent).create().get()).nextStartedActivity

    @Test
    fun noUserAndNoOfflineAccountOpensSetup() {
        FirebaseAuth.getInstance().signOut()
        assertEquals(SetupActivity::class.java.name, route().component!!.className)
    }

    @Test
    fun anOfflineAccountOpensHomeOrThePublicDeckOfALink() {
        FirebaseAuth.getInstance().signOut()
        preferences.offlineId = "local"
        assertEquals(HomeActivity::class.java.name, route().component!!.className)

        // A view intent for a public deck path must go to the import screen and carry its data URI
        // over unchanged.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/public/deck1"))
        val opened = route(link)
        assertEquals(ImportActivity::class.java.name, opened.component!!.className)
        assertEquals(link.data, opened.data)
    }
}
