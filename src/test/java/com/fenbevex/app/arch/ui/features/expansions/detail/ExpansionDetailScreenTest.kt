/*
 * Tests that reach the expansion screen the way a user does: open the expansions tab, tap Ashen
 * Skies, and build the activity from the intent that tap started. Copy counts come from each
 * item's totalCount and the progress text from R.id.progressAmount. Each edit is checked once
 * awaitShown sees the new counts.
 */
package com.fenbevex.app.arch.ui.features.expansions.detail

import com.fenbevex.app.arch.ui.features.openExpansionsTab
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.awaitShown
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The expansion screen as the expansions tab opens it: the set's cards with the copies I own, edited per printing or for every card. */
@RunWith(RobolectricTestRunner::class)
class ExpansionDetailScreenTest {

    /**
     * Waits until the row at that position is bound and returns its view.
     */
    private fun RecyclerView.row(position: Int): View = awaitShown("row $position") { findViewHolderForAdapterPosition(position) }.itemView

    /** An offline account; the tab lists the sets, and a tap on Ashen Skies (9 cards) opens its screen. */
    private fun openAshenSkies(): ExpansionDetailActivity {
        val tab = openExpansionsTab()
        // Waits until the tab lists Ashen Skies and takes its position, since takeIf turns the -1
        // of a missing set into null.
        val position = awaitShown("the sets") { tab.adapter.currentList.indexOfFirst { it.expansion.name == "Ashen Skies" }.takeIf { it >= 0 } }
        tab.requireView().findViewById<RecyclerView>(R.id.recycler).row(position).findViewById<View>(R.id.expansionCard).performClick()
        // The started intent is built into the detail activity, so the test opens exactly what the
        // tap asked for.
        val detail = Robolectric.buildActivity(ExpansionDetailActivity::class.java, shadowOf(tab.requireActivity()).nextStartedActivity).setup().get()
        // Waits until all nine of the set's cards are listed.
        awaitShown("the cards") { detail.adapter.currentList.takeIf { it.size == 9 } }
        return detail
    }

    private fun ExpansionDetailActivity.copies() = adapter.currentList.map { it.totalCount() }

    private fun ExpansionDetailActivity.progress() = findViewById<TextView>(R.id.progressAmount).text.toString()

    @Test
    fun listsTheSetsCardsWithNoCopiesOwned() {
        val detail = openAshenSkies()
        assertEquals("Ashen Skies", detail.supportActionBar?.title)
        assertEquals(List(9) { 0 }, detail.copies())
        // With no copies of the nine cards, progress shows 0%.
        assertEquals("0%", detail.progress())
    }

    @Test
    fun longPressOpensTheCardPageOverAllTheSetsCards() {
        val detail = openAshenSkies()
        detail.findViewById<RecyclerView>(R.id.recycler).row(2).performLongClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(CardDetailActivity::class.java.name, intent.component?.className)
        // The card page gets the ids of every card in the set, in list order, and starts at index
        // 2, the card that was long-pressed.
        assertEquals(detail.adapter.currentList.map { it.expansionCard.id }, intent.getLongArrayExtra("CardDetailActivity.CardIds")?.toList())
        assertEquals(2, intent.getIntExtra("CardDetailActivity.InitialIndex", -1))
    }

    @Test
    fun tappedCardsPrintingGainsAndLosesACopy() {
        val detail = openAshenSkies()
        // Tapping a card shows its contextual edit controls, and row 0 of those controls is its
        // printing.
        detail.findViewById<RecyclerView>(R.id.recycler).row(0).performClick()
        val controls = detail.findViewById<RecyclerView>(R.id.contextualEditControls)
        controls.row(0).findViewById<View>(R.id.actionAddCard).performClick()
        awaitShown("one copy") { detail.copies().takeIf { it[0] == 1 } }
        // One card of nine owned is 1/9 ≈ 11.1%, shown as "11%".
        assertEquals("11%", detail.progress())

        controls.row(0).findViewById<View>(R.id.actionRemoveCard).performClick()
        awaitShown("no copy") { detail.copies().takeIf { it[0] == 0 } }
        assertEquals("0%", detail.progress())
    }

    @Test
    fun menuAddsThenRemovesACopyOfEveryCard() {
        val detail = openAshenSkies()
        shadowOf(detail).clickMenuItem(R.id.actionIncrementExpansion)
        awaitShown("a copy of each") { detail.copies().takeIf { it == List(9) { 1 } } }
        // Every card owned is 9/9, shown as "100%".
        assertEquals("100%", detail.progress())

        shadowOf(detail).clickMenuItem(R.id.actionDecrementExpansion)
        awaitShown("none") { detail.copies().takeIf { it == List(9) { 0 } } }
    }
}
