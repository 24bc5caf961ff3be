package com.fenbevex.app.arch.ui.features.search

import android.content.Intent
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import android.widget.EditText
import com.fenbevex.app.R
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The search screen as the deck builder opens it: typed text finds the matching cards on the card API. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    @Test
    fun typedTextShowsTheMatchingCards() {
        LocalServices.start()
        // An offline account: the collection and decks live in the database.
        UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).offlineId = "offline"
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("SearchActivity.DeckId", "no-deck")
            .putExtra("SearchActivity.DeckType", "MAIN")
        Robolectric.buildActivity(SearchActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.inputQuery).setText("Emberwing")
            repeat(100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                if (activity.adapter.currentList.isNotEmpty()) return@repeat
                Thread.sleep(50)
            }
            val names = activity.adapter.currentList.map { it.card.cardName }
            assertEquals(true, names.isNotEmpty())
            assertEquals(names, names.filter { it.contains("Emberwing") })
        }
    }
}
