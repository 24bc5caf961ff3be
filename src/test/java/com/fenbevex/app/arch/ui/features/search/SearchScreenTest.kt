/*
 * Robolectric tests cover the search screen as the deck builder opens it. Each test starts from an
 * offline account. `search` builds the screen from intent extras for the deck id, a `MAIN` deck
 * type and collection mode, types the query, and waits until results are shown. `names` sorts the
 * result names so the checks don't depend on list order. `chip` walks the view tree to find a
 * filter chip by its tag. The assertions run against fixed card names, across queries, attribute
 * chips, the filter panel, collection mode and adds to an open deck.
 */
package com.fenbevex.app.arch.ui.features.search

import com.fenbevex.app.arch.ui.features.startOffline
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards.Card
import app.editor.EditorItem
import android.widget.EditText
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.awaitShown
import com.fenbevex.app.arch.ui.features.copiesInDeck
import com.fenbevex.app.arch.ui.features.deckRepository
import com.fenbevex.app.arch.ui.features.newDeckWith
import org.junit.Before
import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity
import com.fenbevex.model.Attribute
import com.google.android.material.chip.Chip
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
    @Before
    fun offlineAccount() {
        startOffline()
    }

    /**
     * `deckId` defaults to `no-deck` for searches outside a deck. `awaitShown` waits until its
     * block returns non-null, so `takeIf` makes this wait for at least one result.
     */
    private fun search(text: String, collectionMode: Boolean = false, deckId: String = "no-deck"): SearchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("SearchActivity.DeckId", deckId)
            .putExtra("SearchActivity.DeckType", "MAIN")
            .putExtra("SearchActivity.CollectionMode", collectionMode)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.inputQuery).setText(text)
        awaitShown("the results") { activity.names().takeIf { it.isNotEmpty() } }
        return activity
    }

    /**
     * Sorted, so lists can be compared without depending on the adapter's order.
     */
    private fun SearchActivity.names() = adapter.currentList.map { it.card.cardName }.sorted()

    /**
     * A depth-first search that returns the first `Chip` whose tag equals `tag`, such as
     * `Attribute.WATER`, or null if no view matches.
     */
    private fun View.chip(tag: Any): Chip? = when {
        this is Chip && this.tag == tag -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).chip(tag) }
        else -> null
    }

    @Test
    fun typedTextShowsTheMatchingCards() {
        val names = search("Emberwing").names()
        // Every name shown contains the query. `search` has already ensured that the list isn't
        // empty.
        assertEquals(names, names.filter { it.contains("Emberwing") })
    }

    @Test
    fun clearingTheQueryEmptiesTheResultsAndAChipThenSearchesAllNames() {
        val activity = search("Emberwing")
        activity.findViewById<View>(R.id.actionClear).performClick()
        // `takeIf` returns the empty list itself, which is non-null, so the wait ends as soon as
        // the results are empty.
        awaitShown("no results") { activity.names().takeIf { it.isEmpty() } }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.actionClear).visibility)
        // With the query cleared, the WATER chip searches all names. The expected result is the
        // three WATER cards.
        awaitShown("the WATER chip") { activity.findViewById<View>(R.id.filterRecycler).chip(Attribute.WATER) }.performClick()
        awaitShown("the WATER cards of every name") { activity.names().ifEmpty { null } }
        assertEquals(listOf("Tidecaller Adept", "Tidecaller Leviathan", "Tidecaller Oracle"), activity.names())
    }

    @Test
    fun filterPanelOpensAndCloses() {
        val activity = search("Tidecaller")
        shadowOf(activity).clickMenuItem(R.id.actionFilter)
        // Opening the filter panel hides the query field and puts the filter title in the action
        // bar. Tapping the count below closes the panel and undoes both.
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
        // Four cards match `Tidecaller`. WATER drops `Tidecaller Ritual Mirror` and leaves three.
        assertEquals(listOf("Tidecaller Adept", "Tidecaller Leviathan", "Tidecaller Oracle", "Tidecaller Ritual Mirror"), activity.names())
        val filters = activity.findViewById<RecyclerView>(R.id.filterRecycler)
        awaitShown("the WATER chip") { filters.chip(Attribute.WATER) }.performClick()
        awaitShown("the WATER cards") { activity.names().takeIf { it.size == 3 } }
        assertEquals(listOf("Tidecaller Adept", "Tidecaller Leviathan", "Tidecaller Oracle"), activity.names())

        shadowOf(activity).clickMenuItem(R.id.actionResetFilter)
        // Resetting brings back all four and unchecks the chip.
        awaitShown("all the cards again") { activity.names().takeIf { it.size == 4 } }
        assertEquals(false, filters.chip(Attribute.WATER)!!.isChecked)
    }

    @Test
    fun collectionModeShowsOnlyTheCardsIOwn() {
        // A copy of each printing of Emberwing Skyguard, added in the collection editor.
        val editor = Robolectric.buildActivity(ExpansionCardEditorActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ExpansionCardEditorActivity::class.java)
            .putExtra("ExpansionCardEditorActivity.CardName", "Emberwing Skyguard")).setup().get()
        // Waits until the editor lists the card's printings, so the menu action has rows to act
        // on.
        awaitShown("the printings") { editor.adapter.currentList.filterIsInstance<EditorItem.CollectionVariation>().ifEmpty { null } }
        shadowOf(editor).clickMenuItem(R.id.actionIncrementExpansion)
        // Waits until each printing row shows one owned copy.
        awaitShown("the copies") { editor.adapter.currentList.filterIsInstance<EditorItem.CollectionVariation>().takeIf { rows -> rows.all { it.variation.count == 1 } } }

        val activity = search("Emberwing", collectionMode = true)
        // Collection mode keeps only the owned card, even though other cards match `Emberwing`.
        awaitShown("the owned card alone") { activity.names().takeIf { it == listOf("Emberwing Skyguard") } }
    }

    @Test
    fun addButtonPutsAResultInTheOpenDeckWhoseCopiesItShows() {
        val decks = deckRepository()
        // The deck starts with one copy of the card. The single search result shows that count.
        val deck = newDeckWith(decks, 10010001L)
        val activity = search("Emberwing Hatchling", deckId = deck.id)
        // Waits for the count of 1 before tapping, so the add is measured from a known start.
        awaitShown("the deck's copy") { activity.adapter.currentList.singleOrNull()?.takeIf { it.count == 1 } }
        val recycler = activity.findViewById<RecyclerView>(R.id.searchRecycler)
        awaitShown("the row") { recycler.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.actionAdd).performClick()
        // 1 copy plus 1 add gives 2 in the repository. The next wait checks that the row shows the
        // new count too.
        awaitShown("two copies") { copiesInDeck(decks, deck, 10010001L).takeIf { it == 2 } }
        awaitShown("the row's two copies") { activity.adapter.currentList.single().takeIf { it.count == 2 } }
    }

    @Test
    fun twoQuickAddsPutTwoCopiesInTheOpenDeck() {
        val decks = deckRepository()
        val deck = newDeckWith(decks, 10010001L)
        val activity = search("Emberwing Hatchling", deckId = deck.id)
        awaitShown("the deck's copy") { activity.adapter.currentList.singleOrNull()?.takeIf { it.count == 1 } }
        val add = awaitShown("the row") { activity.findViewById<RecyclerView>(R.id.searchRecycler).findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.actionAdd)
        // Both taps land before any idling. 1 copy plus 2 adds gives 3, so neither tap may be
        // lost.
        repeat(2) { add.performClick() }
        awaitShown("three copies") { copiesInDeck(decks, deck, 10010001L).takeIf { it == 3 } }
    }

    @Test
    fun scrollingTheFilterListRaisesTheAppBarAndBringsItsTextRowBack() {
        val activity = search("Tidecaller")
        val filters = activity.findViewById<RecyclerView>(R.id.filterRecycler)
        // An 80 px scroll raises the app bar to `toolbar_scroll_elevation`, within 0.01.
        filters.scrollBy(0, 80)
        assertEquals(activity.resources.getDimension(R.dimen.toolbar_scroll_elevation), activity.findViewById<View>(R.id.appbarLayout).elevation, 0.01f)
        // The archetypes' text box scrolled off and back: its row listens for the list's drags again.
        val textRow = (0 until filters.adapter!!.itemCount).first { filters.adapter!!.getItemViewType(it) == R.layout.item_filter_filterable }
        // Scrolls to the text row, to the last row, then back. Each step waits for that position's
        // view holder, so the text row is rebound after being scrolled away.
        for (position in listOf(textRow, filters.adapter!!.itemCount - 1, textRow)) {
            filters.scrollToPosition(position)
            awaitShown("filter row $position") { filters.findViewHolderForAdapterPosition(position) }
        }
    }

    @Test
    fun tappedResultOpensItsCardPageOverTheResults() {
        val activity = search("Emberwing")
        val recycler = activity.findViewById<RecyclerView>(R.id.searchRecycler)
        awaitShown("the first row") { recycler.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // `nextStartedActivity` returns the intent sent by the row tap.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CardDetailActivity::class.java.name, intent.component?.className)
        // The class-less form of `getParcelableArrayListExtra` is deprecated, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val cards = intent.getParcelableArrayListExtra<Card>("CardDetailActivity.Cards")!!
        // The card page gets the whole result list in adapter order, and index 0 for the first
        // row.
        assertEquals(activity.adapter.currentList.map { it.card.cardId }, cards.map { it.cardId })
        assertEquals(0, intent.getIntExtra("CardDetailActivity.InitialIndex", -1))
    }
}
