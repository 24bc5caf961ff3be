package com.fenbevex.app.arch.ui.features.settings

import android.os.Looper
import androidx.preference.Preference
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val activity by lazy {
        runBlocking { FirebaseAuth.getInstance().signInAnonymously().await() }
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun click(key: String) {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SettingsActivity.SettingsFragment>().single()
        fragment.onPreferenceTreeClick(fragment.findPreference<Preference>(key)!!)
    }

    private fun nextScreen(): String? {
        val deadline = System.currentTimeMillis() + 10_000
        var next = shadowOf(activity).nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            next = shadowOf(activity).nextStartedActivity
        }
        return next?.component?.className
    }

    @Test
    fun signingOutReturnsToSetup() {
        click("pref_account_sign_out")

        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(SetupActivity::class.java.name, nextScreen())
    }
}
