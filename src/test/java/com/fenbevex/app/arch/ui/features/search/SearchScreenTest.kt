package com.fenbevex.app.arch.ui.features.search

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.Card
import app.di.UserPreferences
import android.widget.EditText
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.awaitShown
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity
import com.fenbevex.model.Attribute
import com.google.android.material.chip.Chip
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The search screen as the deck builder opens it: typed text finds the matching cards on the card API. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    /** An offline account: the collection and decks live in the database. */
    private fun search(text: String): SearchActivity {
        LocalServices.start()
        UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).offlineId = "offline"
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("SearchActivity.DeckId", "no-deck")
            .putExtra("SearchActivity.DeckType", "MAIN")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.inputQuery).setText(text)
        awaitShown("the results") { activity.names().takeIf { it.isNotEmpty() } }
        return activity
    }

    private fun SearchActivity.names() = adapter.currentList.map { it.card.cardName }.sorted()

    private fun View.chip(tag: Any): Chip? = when {
        this is Chip && this.tag == tag -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).chip(tag) }
        else -> null
    }

    @Test
    fun typedTextShowsTheMatchingCards() {
        val names = search("Emberwing").names()
        assertEquals(names, names.filter { it.contains("Emberwing") })
    }

    @Test
    fun clearingTheQueryEmptiesTheResults() {
        val activity = search("Emberwing")
        activity.findViewById<View>(R.id.actionClear).performClick()
        awaitShown("no results") { activity.names().takeIf { it.isEmpty() } }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.actionClear).visibility)
    }

    @Test
    fun filterPanelOpensAndCloses() {
        val activity = search("Tidecaller")
        shadowOf(activity).clickMenuItem(R.id.actionFilter)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.inputQueryLayout).visibility)
        assertEquals(activity.getString(R.string.search_filter_title), activity.supportActionBar?.title)
        // Not idled while open: each layout of the open panel restarts the card's slide, frame after frame.
        activity.findViewById<View>(R.id.filterCount).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inputQueryLayout).visibility)
        assertEquals(true, activity.supportActionBar?.title.isNullOrEmpty())
    }

    @Test
    fun attributeChipNarrowsTheResultsAndResetClearsIt() {
        val activity = search("Tidecaller")
        assertEquals(listOf("Tidecaller Adept", "Tidecaller Leviathan", "Tidecaller Oracle", "Tidecaller Ritual Mirror"), activity.names())
        val filters = activity.findViewById<RecyclerView>(R.id.filterRecycler)
        awaitShown("the WATER chip") { filters.chip(Attribute.WATER) }.performClick()
        awaitShown("the WATER cards") { activity.names().takeIf { it.size == 3 } }
        assertEquals(listOf("Tidecaller Adept", "Tidecaller Leviathan", "Tidecaller Oracle"), activity.names())

        shadowOf(activity).clickMenuItem(R.id.actionResetFilter)
        awaitShown("all the cards again") { activity.names().takeIf { it.size == 4 } }
        assertEquals(false, filters.chip(Attribute.WATER)!!.isChecked)
    }

    @Test
    fun tappedResultOpensItsCardPageOverTheResults() {
        val activity = search("Emberwing")
        val recycler = activity.findViewById<RecyclerView>(R.id.searchRecycler)
        awaitShown("the first row") { recycler.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CardDetailActivity::class.java.name, intent.component?.className)
        @Suppress("DEPRECATION")
        val cards = intent.getParcelableArrayListExtra<Card>("CardDetailActivity.Cards")!!
        assertEquals(activity.adapter.currentList.map { it.card.cardId }, cards.map { it.cardId })
        assertEquals(0, intent.getIntExtra("CardDetailActivity.InitialIndex", -1))
    }
}
