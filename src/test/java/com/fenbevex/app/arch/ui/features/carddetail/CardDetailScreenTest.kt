/*
 * Robolectric tests that drive the card detail activity through the intent extras it reads, then
 * check what each page shows and which screens its actions start. Every test first starts an
 * offline account. It then builds the activity with open and waits, through page, for the pager's
 * fragment for a card id before it touches any view. Pages and their lists fill in asynchronously,
 * so every read goes through awaitShown, which keeps polling until its block returns non-null.
 * Started activities are taken from the shadow's queue with nextStartedActivity, so each check
 * reads the intents in the order the clicks started them.
 */
package com.fenbevex.app.arch.ui.features.carddetail

import com.fenbevex.app.arch.ui.features.startOffline
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.cards.Card
import app.carddetail3.CardDetailItem
import app.carddetail2.CardDetailFragment
import android.widget.TextView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.awaitShown
import com.fenbevex.app.arch.ui.features.copiesInDeck
import com.fenbevex.app.arch.ui.features.deckRepository
import com.fenbevex.app.arch.ui.features.newDeckWith
import deck.Deck
import org.junit.Before
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity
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
    @Before
    fun offlineAccount() {
        // Runs before every test, so the decks the menu edits and the copies the copies row counts
        // come from the local database and not from a signed-in store.
        startOffline()
    }

    /**
     * Builds the intent from the extras the activity reads. The initial index is fixed at 0, so
     * the first id is the page shown, and the deck type is "MAIN". The deck extra stays null
     * unless a test needs the deck menu.
     */
    private fun open(vararg ids: Long, deck: Deck? = null): CardDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CardDetailActivity::class.java)
            .putExtra("CardDetailActivity.CardIds", ids)
            .putExtra("CardDetailActivity.InitialIndex", 0)
            .putExtra("CardDetailActivity.Deck.Type", "MAIN")
            .putExtra("CardDetailActivity.Deck", deck)
        // setup() takes the activity through create, start and resume, so the pager and its first
        // fragment exist by the time this returns.
        return Robolectric.buildActivity(CardDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Skips a fragment that has the right cardId but no view yet, because the helpers below call
     * requireView, which would throw on it.
     */
    private fun CardDetailActivity.page(id: Long) =
        awaitShown("the page of $id") { supportFragmentManager.fragments.filterIsInstance<CardDetailFragment>().firstOrNull { it.cardId == id && it.view != null } }

    /**
     * An empty name counts as not shown, so the wait lasts until the card's data has filled the
     * TextView rather than returning the blank text of a page still loading.
     */
    private fun CardDetailFragment.name() = awaitShown("the name") { requireView().findViewById<TextView>(R.id.name)?.text?.toString()?.ifEmpty { null } }

    /** The row of the item of that id, scrolled into view. */
    private fun CardDetailFragment.row(itemId: Long): View {
        val recycler = requireView().findViewById<RecyclerView>(R.id.detailRecycler)
        // indexOfFirst gives -1 while the item is missing, and takeIf turns that into null, which
        // keeps awaitShown polling until the adapter's list holds the item.
        val position = awaitShown("item $itemId") { adapter.currentList.indexOfFirst { it.itemId == itemId }.takeIf { it >= 0 } }
        // A view holder exists only for a bound row, so the position is scrolled into view before
        // the holder is looked up.
        recycler.scrollToPosition(position)
        return awaitShown("row $itemId") { recycler.findViewHolderForAdapterPosition(position) }.itemView
    }

    @Test
    fun showsTheCardOfTheId() {
        // The name is read from the loaded page, so the assertion proves the card was fetched by
        // its id and not just that a page opened.
        assertEquals("Emberwing Hatchling", open(10010001L).page(10010001L).name())
    }

    @Test
    fun swipingShowsTheNextCard() {
        val activity = open(10010001L, 10010002L)
        // Setting currentItem to 1 stands in for a swipe. The pager then creates the second id's
        // fragment, which page waits for.
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        assertEquals("Emberwing Skyguard", activity.page(10010002L).name())
    }

    @Test
    fun headerTapsCycleTheInfoSheet() {
        val page = open(10010001L).page(10010001L)
        val sheet = BottomSheetBehavior.from(page.requireView().findViewById<View>(R.id.foreground))
        // Each of the three taps on the header row, item id 0, waits until the sheet is out of
        // STATE_SETTLING. The state recorded is therefore where that tap left the sheet, not the
        // state in between.
        val states = (1..3).map {
            page.row(0L).performClick()
            awaitShown("the sheet settled") { sheet.state.takeIf { it != BottomSheetBehavior.STATE_SETTLING } }
        }
        // From collapsed, the taps go half expanded, then expanded, then back to collapsed.
        assertEquals(listOf(BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED), states)
    }

    @Test
    fun menuAddsAndRemovesACopyInTheOpenDeck() {
        // The deck starts with one copy of the card, so one increment gives two and one decrement
        // brings it back to one.
        val decks = deckRepository()
        val deck = newDeckWith(decks, 10010001L)
        val activity = open(10010001L, deck = deck)
        // Waiting for the name makes sure the page has loaded before the menu items are clicked.
        activity.page(10010001L).name()
        shadowOf(activity).clickMenuItem(R.id.actionIncrement)
        // The count is read back from the repository, so the check covers the stored deck and not
        // only the screen.
        awaitShown("two copies") { copiesInDeck(decks, deck, 10010001L).takeIf { it == 2 } }
        // The expected subtitle is the app's own plural string formatted for 2, so the assertion
        // follows whatever text the resources give.
        val two = activity.resources.getQuantityString(R.plurals.contextual_counts, 2, 2)
        awaitShown("the count of two") { activity.supportActionBar?.subtitle?.takeIf { it == two } }

        shadowOf(activity).clickMenuItem(R.id.actionDecrement)
        awaitShown("one copy") { copiesInDeck(decks, deck, 10010001L).takeIf { it == 1 } }

        // Two quick taps add two copies.
        repeat(2) { shadowOf(activity).clickMenuItem(R.id.actionIncrement) }
        // Neither of the quick taps is lost: from one copy, two taps must reach three.
        awaitShown("three copies") { copiesInDeck(decks, deck, 10010001L).takeIf { it == 3 } }
    }

    @Test
    fun addToDecksOpensTheDeckSheetAndCloseFinishes() {
        val activity = open(10010001L)
        activity.page(10010001L).name()
        // The sheet is found by its fragment tag "JallaBexDialog". Finding it is the only thing
        // that is checked.
        shadowOf(activity).clickMenuItem(R.id.actionJallaBex)
        awaitShown("the deck sheet") { activity.supportFragmentManager.findFragmentByTag("JallaBexDialog") }

        val toolbar = activity.findViewById<ViewGroup>(R.id.appbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ImageButton>().single().performClick()
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun copiesRowOpensTheCollectionEditorAndAVendorItsPrices() {
        val activity = open(10010003L)
        val page = activity.page(10010003L)
        val copies = page.row(101L)
        // With no copies owned, the count view shows the collection count format filled with 0.
        assertEquals(activity.getString(R.string.collection_count_format, 0), copies.findViewById<TextView>(R.id.count).text.toString())
        copies.findViewById<View>(R.id.actionViewCollection).performClick()
        // The editor is matched by its class name and receives the card's name, not its id.
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(ExpansionCardEditorActivity::class.java.name, editor.component?.className)
        assertEquals("Emberwing Sovereign", editor.getStringExtra("ExpansionCardEditorActivity.CardName"))

        // Row 102 holds the vendor buttons. The Cardmarket button passes the card's name and the
        // vendor "CARDMARKET" to the prices activity.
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
        // Row 201 is the row of similar cards. Only its first card is tapped, and the test checks
        // only that the started page gets a nonempty id list, not which ids.
        val similar = page.row(201L).findViewById<RecyclerView>(R.id.cardRecycler)
        awaitShown("a similar card") { similar.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val similarPage = shadowOf(activity).nextStartedActivity
        assertEquals(CardDetailActivity::class.java.name, similarPage.component?.className)
        assertEquals(true, similarPage.getLongArrayExtra("CardDetailActivity.CardIds")!!.isNotEmpty())

        val counters = page.row(202L).findViewById<RecyclerView>(R.id.cardRecycler)
        awaitShown("the counter card") { counters.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // The overload of getParcelableArrayListExtra without a class argument is deprecated on
        // newer APIs, so the warning is suppressed. Counter cards travel as Card objects under
        // "CardDetailActivity.Cards" instead of as ids.
        @Suppress("DEPRECATION")
        val counterCards = shadowOf(activity).nextStartedActivity.getParcelableArrayListExtra<Card>("CardDetailActivity.Cards")!!
        assertEquals(listOf("Dusk Warden"), counterCards.map { it.cardName })
    }

    @Test
    fun alternateArtworksOpenTheirPages() {
        val activity = open(10020002L)
        val page = activity.page(10020002L)
        val artworks = page.row(200L).findViewById<RecyclerView>(R.id.cardRecycler)
        // Reads the row's model straight from the adapter, so the two alternate artworks can be
        // checked by id and in order.
        val shown = page.adapter.currentList.filterIsInstance<CardDetailItem.RelatedCards<*>>().first { it.itemId == 200L }.cards
        assertEquals(listOf(10020102L, 10020202L), shown.map { (it as Card.Image2).id })
        awaitShown("an artwork") { artworks.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val artworkPage = shadowOf(activity).nextStartedActivity
        // The id at the started page's initial index must be the artwork that was tapped, the
        // first one, 10020102.
        assertEquals(10020102L, artworkPage.getLongArrayExtra("CardDetailActivity.CardIds")!![artworkPage.getIntExtra("CardDetailActivity.InitialIndex", -1)])
        // Building a second activity from that intent shows that the artwork's id loads a page
        // with the card's name.
        assertEquals("Tidecaller Leviathan", Robolectric.buildActivity(CardDetailActivity::class.java, artworkPage).setup().get().page(10020102L).name())
    }
}
