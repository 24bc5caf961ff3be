/*
 * Hands a clicked price row's item to the adapter's onItemClickListener.
 */
package app.price

import android.view.View
import app.cards.MarketPrice2

class PriceClickListener(
    private val adapter: PriceListAdapter,
    private val item: MarketPrice2
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemClickListener(item)
    }
}
