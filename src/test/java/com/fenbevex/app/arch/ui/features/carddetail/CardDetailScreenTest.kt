package com.fenbevex.app.arch.ui.features.carddetail

import android.content.Intent
import androidx.preference.PreferenceManager
import app.di.UserPreferences
import android.widget.TextView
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

/** The card page opened for a card id: the card, loaded from the card API, shown in its header. */
@RunWith(RobolectricTestRunner::class)
class CardDetailScreenTest {

    @Test
    fun showsTheCardOfTheId() {
        LocalServices.start()
        // An offline account: the collection and decks live in the database.
        UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).offlineId = "offline"
        val intent = Intent(RuntimeEnvironment.getApplication(), CardDetailActivity::class.java)
            .putExtra("CardDetailActivity.CardIds", longArrayOf(10010001L))
            .putExtra("CardDetailActivity.InitialIndex", 0)
            .putExtra("CardDetailActivity.Deck.Type", "MAIN")
        Robolectric.buildActivity(CardDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            var name: TextView? = null
            repeat(100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                name = activity.findViewById(R.id.name)
                if (name?.text?.isNotEmpty() == true) return@repeat
                Thread.sleep(50)
            }
            assertEquals("Emberwing Hatchling", name?.text.toString())
        }
    }
}
