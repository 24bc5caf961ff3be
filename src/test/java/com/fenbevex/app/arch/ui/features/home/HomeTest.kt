package com.fenbevex.app.arch.ui.features.home

import android.os.Looper
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import welmelix.calc.WelmelixCalculatorFragment
import com.fenbevex.app.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun aTabOfTheBottomNavigationReplacesTheContent() {
        UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).offlineId = "local"
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menuCalculator
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is WelmelixCalculatorFragment)
        assertEquals(activity.getString(R.string.tab_calculator), activity.supportActionBar!!.title)
        assertFalse(activity.findViewById<ExtendedFloatingActionButton>(R.id.actionFab).isShown)
    }
}
