package app.garvavia

import androidx.lifecycle.Observer
import app.cards.MarketPrice2
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity
import uk.a_2

class PricesObserver<T>(private val activity: GarvaViaActivity) : Observer<T> {

    override fun onChanged(value: T) {
        // The element type is not checked at runtime. A wrong element fails later, where it is
        // used.
        val prices = value as List<MarketPrice2>

        a_2.e("Thread(${Thread.currentThread().name}): Updating Prices: $prices")

        activity.adapter.submitList(prices)
    }

}
