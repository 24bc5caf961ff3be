package com.fenbevex.app.arch.ui.features.carddetail

import android.content.Intent
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.cards.Card
import app.carddetail2.CardDetailFragment
import app.di.UserPreferences
import android.widget.TextView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.awaitShown
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The card page opened for card ids: each card, loaded from the card API, with my copies, prices and related cards. */
@RunWith(RobolectricTestRunner::class)
class CardDetailScreenTest {

    /** An offline account: the collection and decks live in the database. */
    private fun open(vararg ids: Long): CardDetailActivity {
        LocalServices.start()
        UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())).offlineId = "offline"
        val intent = Intent(RuntimeEnvironment.getApplication(), CardDetailActivity::class.java)
            .putExtra("CardDetailActivity.CardIds", ids)
            .putExtra("CardDetailActivity.InitialIndex", 0)
            .putExtra("CardDetailActivity.Deck.Type", "MAIN")
        return Robolectric.buildActivity(CardDetailActivity::class.java, intent).setup().get()
    }

    private fun CardDetailActivity.page(id: Long) =
        awaitShown("the page of $id") { supportFragmentManager.fragments.filterIsInstance<CardDetailFragment>().firstOrNull { it.cardId == id && it.view != null } }

    private fun CardDetailFragment.name() = awaitShown("the name") { requireView().findViewById<TextView>(R.id.name)?.text?.toString()?.ifEmpty { null } }

    /** The row of the item of that id, scrolled into view. */
    private fun CardDetailFragment.row(itemId: Long): View {
        val recycler = requireView().findViewById<RecyclerView>(R.id.detailRecycler)
        val position = awaitShown("item $itemId") { adapter.currentList.indexOfFirst { it.itemId == itemId }.takeIf { it >= 0 } }
        recycler.scrollToPosition(position)
        return awaitShown("row $itemId") { recycler.findViewHolderForAdapterPosition(position) }.itemView
    }

    @Test
    fun showsTheCardOfTheId() {
        assertEquals("Emberwing Hatchling", open(10010001L).page(10010001L).name())
    }

    @Test
    fun swipingShowsTheNextCard() {
        val activity = open(10010001L, 10010002L)
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        assertEquals("Emberwing Skyguard", activity.page(10010002L).name())
    }

    @Test
    fun copiesRowOpensTheCollectionEditorAndAVendorItsPrices() {
        val activity = open(10010003L)
        val page = activity.page(10010003L)
        val copies = page.row(101L)
        assertEquals(activity.getString(R.string.collection_count_format, 0), copies.findViewById<TextView>(R.id.count).text.toString())
        copies.findViewById<View>(R.id.actionViewCollection).performClick()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(ExpansionCardEditorActivity::class.java.name, editor.component?.className)
        assertEquals("Emberwing Sovereign", editor.getStringExtra("ExpansionCardEditorActivity.CardName"))

        page.row(102L).findViewById<View>(R.id.vendorCardMarket).performClick()
        val prices = shadowOf(activity).nextStartedActivity
        assertEquals(GarvaViaActivity::class.java.name, prices.component?.className)
        assertEquals("Emberwing Sovereign", prices.getStringExtra("GarvaViaActivity.Name"))
        assertEquals("CARDMARKET", prices.getStringExtra("GarvaViaActivity.Vendor"))
    }

    @Test
    fun similarAndCounterCardsOpenTheirPages() {
        val activity = open(10010003L)
        val page = activity.page(10010003L)
        val similar = page.row(201L).findViewById<RecyclerView>(R.id.cardRecycler)
        awaitShown("a similar card") { similar.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val similarPage = shadowOf(activity).nextStartedActivity
        assertEquals(CardDetailActivity::class.java.name, similarPage.component?.className)
        assertEquals(true, similarPage.getLongArrayExtra("CardDetailActivity.CardIds")!!.isNotEmpty())

        val counters = page.row(202L).findViewById<RecyclerView>(R.id.cardRecycler)
        awaitShown("the counter card") { counters.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        @Suppress("DEPRECATION")
        val counterCards = shadowOf(activity).nextStartedActivity.getParcelableArrayListExtra<Card>("CardDetailActivity.Cards")!!
        assertEquals(listOf("Dusk Warden"), counterCards.map { it.cardName })
    }
}
