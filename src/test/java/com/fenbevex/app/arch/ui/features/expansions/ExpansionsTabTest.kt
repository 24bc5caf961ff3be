package com.fenbevex.app.arch.ui.features.expansions

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import app.expansions.ExpansionsFragment
import com.fenbevex.app.arch.ui.features.awaitShown
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The expansions tab lists the sets of the card API. */
@RunWith(RobolectricTestRunner::class)
class ExpansionsTabTest {

    @Test
    fun listsTheSets() {
        LocalServices.start()
        UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).offlineId = "offline"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ExpansionsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, ExpansionsFragment.tag).commitNow()
        awaitShown("the sets") { fragment.adapter.currentList.ifEmpty { null } }
        assertEquals(listOf("Ashen Skies", "Clockwork Rebellion", "Tides of Verdance"),
            fragment.adapter.currentList.map { it.expansion.name }.sorted())
    }
}
