/*
 * Reacts to a new PriceSource by giving it to the activity's adapter, refreshing all rows, and
 * showing the matching vendor label in the vendorName TextView.
 */
package app.garvavia

import android.widget.TextView
import androidx.lifecycle.Observer
import app.pricing.PriceSource
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity
import timber.log.Timber

class VendorChangedObserver<T>(private val activity: GarvaViaActivity) : Observer<T> {

    override fun onChanged(value: T) {
        val vendor = value as PriceSource

        Timber.e("Thread(${Thread.currentThread().name}): Vendor Changed: $vendor")

        activity.adapter.vendor = vendor
        activity.adapter.notifyDataSetChanged()

        // This when has no else, so it must cover every PriceSource constant. Adding a source
        // stops compilation until a label is mapped here.
        val textResId = when (vendor) {
            PriceSource.TCGPLAYER -> R.string.vendor_tcgplayer
            PriceSource.COOLSTUFFINC -> R.string.vendor_coolstuffinc
            PriceSource.CARDMARKET -> R.string.vendor_cardmarket
        }

        activity.findViewById<TextView>(R.id.vendorName).setText(textResId)
    }

}
