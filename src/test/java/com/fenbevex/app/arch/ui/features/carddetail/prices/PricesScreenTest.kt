package com.fenbevex.app.arch.ui.features.carddetail.prices

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.cards.MarketPrice2
import com.fenbevex.app.R
import localservices.LocalServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The prices screen as the card page opens it: the tapped vendor's prices from the card API, sorted. */
@RunWith(RobolectricTestRunner::class)
class PricesScreenTest {

    @Test
    fun listsTheTappedVendorsPricesAndSortsThem() {
        LocalServices.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), GarvaViaActivity::class.java)
            .putExtra("GarvaViaActivity.Name", "Emberwing Skyguard")
            .putExtra("GarvaViaActivity.Vendor", "CARDMARKET")
        Robolectric.buildActivity(GarvaViaActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val prices = awaitPrices(activity)
            assertEquals("Cardmarket", activity.findViewById<TextView>(R.id.vendorName).text.toString())
            assertEquals(prices.map { it.set }.sorted(), prices.map { it.set })

            activity.viewModel.offerSort(SortOrder.HIGH_TO_LOW)
            // The adapter diffs the sorted list off the main thread before it shows it.
            repeat(100) { if (activity.adapter.currentList.map { it.price } != prices.map { it.price }) return@repeat; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            val byPrice = activity.adapter.currentList.map { it.price }
            assertEquals(byPrice.sortedDescending(), byPrice)
        }
    }

    private fun awaitPrices(activity: GarvaViaActivity): List<MarketPrice2> {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (activity.adapter.currentList.isNotEmpty()) return activity.adapter.currentList
            Thread.sleep(50)
        }
        throw AssertionError("no prices shown")
    }
}
