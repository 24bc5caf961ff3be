/*
 * Logs the thread name and the prices at error level, then hands each emitted MarketPrice2 list to
 * the activity's adapter through submitList.
 */
package app.garvavia

import androidx.lifecycle.Observer
import app.cards.MarketPrice2
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity
import timber.log.Timber

class PricesObserver<T>(private val activity: GarvaViaActivity) : Observer<T> {

    override fun onChanged(value: T) {
        val prices = value as List<MarketPrice2>

        Timber.e("Thread(${Thread.currentThread().name}): Updating Prices: $prices")

        activity.adapter.submitList(prices)
    }

}
