package com.fenbevex.app.arch.ui.features.setup

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.di.UserPreferences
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

    @Test
    fun continuingWithoutAnAccountReachesHomeOnAnOfflineAccount() {
        FirebaseAuth.getInstance().signOut()
        val activity = Robolectric.buildActivity(SetupActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.actionContinue).performClick()
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            next = shadowOf(activity).nextStartedActivity
        }

        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(UserPreferences.isOfflineAccount(UserPreferences(PreferenceManager.getDefaultSharedPreferences(activity))))
    }
}
