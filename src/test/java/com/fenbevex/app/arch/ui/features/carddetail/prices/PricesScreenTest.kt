/*
 * Robolectric tests that open the prices activity with a card name and a vendor and wait until its
 * adapter holds prices. They then check the order of the rows, switching to another vendor, and
 * the link a row opens. awaitPrices treats an empty list as not yet loaded, so every assertion
 * runs against the first nonempty list the adapter shows.
 */
package com.fenbevex.app.arch.ui.features.carddetail.prices

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.cards.MarketPrice2
import app.garvavia.VendorMenuItemListener
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.awaitShown
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The prices screen as the card page opens it: the tapped vendor's prices from the card API, sorted. */
@RunWith(RobolectricTestRunner::class)
class PricesScreenTest {

    /**
     * LocalServices.start() runs before the activity is built, so it is already in place for the
     * screen's first load.
     */
    private fun open(): GarvaViaActivity {
        LocalServices.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), GarvaViaActivity::class.java)
            .putExtra("GarvaViaActivity.Name", "Emberwing Skyguard")
            .putExtra("GarvaViaActivity.Vendor", "CARDMARKET")
        return Robolectric.buildActivity(GarvaViaActivity::class.java, intent).setup().get()
    }

    @Test
    fun listsTheTappedVendorsPricesAndSortsThem() {
        val activity = open()
        val prices = awaitPrices(activity)
        // The vendor passed as "CARDMARKET" is shown by its display name.
        assertEquals("Cardmarket", activity.findViewById<TextView>(R.id.vendorName).text.toString())
        // The first list comes sorted by set name, ascending.
        assertEquals(prices.map { it.set }.sorted(), prices.map { it.set })

        activity.viewModel.offerSort(SortOrder.HIGH_TO_LOW)
        // The adapter diffs the sorted list off the main thread before it shows it.
        val byPrice = awaitShown("the sorted prices") { activity.adapter.currentList.map { it.price }.takeIf { it != prices.map { it.price } } }
        // Comparing the list with its own sortedDescending checks the order without fixing any
        // price values.
        assertEquals(byPrice.sortedDescending(), byPrice)
    }

    @Test
    fun vendorMenuSwitchesTheVendor() {
        val activity = open()
        val cardmarket = awaitPrices(activity)
        // The vendor button's popup menu (appcompat's, which Robolectric doesn't shadow) hands the tapped item to this listener.
        VendorMenuItemListener(activity).onMenuItemClick(RoboMenuItem(R.id.vendorTcgPlayer))
        // The list counts as switched once it differs from the Cardmarket list it replaced.
        val tcg = awaitShown("TCGplayer's prices") { activity.adapter.currentList.takeIf { it != cardmarket } }
        assertEquals("TCGplayer", activity.findViewById<TextView>(R.id.vendorName).text.toString())
        // The sets stay the same and in the same order after the switch. The test expects every
        // TCGplayer price to be at least the Cardmarket price for the same set.
        assertEquals(cardmarket.map { it.set }, tcg.map { it.set })
        assertEquals(true, tcg.zip(cardmarket).all { (t, c) -> t.price >= c.price })
    }

    @Test
    fun tappedPriceOpensItsStorePage() {
        val activity = open()
        val price = awaitPrices(activity).first()
        // Row 0 holds the first price of the list, so its click must open that price's url.
        activity.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The row opens the store page as an ACTION_VIEW intent whose data is the price's url.
        assertEquals(Uri.parse(price.url), page.data)
    }

    /**
     * Mapping an empty list to null keeps awaitShown waiting until prices arrive.
     */
    private fun awaitPrices(activity: GarvaViaActivity): List<MarketPrice2> =
        awaitShown("the prices") { activity.adapter.currentList.ifEmpty { null } }
}
