/*
 * Maps taps in the pricing popup to a PriceSource, passes it to the holder's vendorChangeListener
 * and returns that result as the handled flag; unknown ids return false.
 */
package app.detail

import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu

import com.fenbevex.app.R

import app.pricing.PriceSource

class VendorMenuListener(
    private val holder: DetailViewHolder.PricingHolder
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.vendorCardmarket -> holder.vendorChangeListener(PriceSource.CARDMARKET)
            R.id.vendorCoolStuffInc -> holder.vendorChangeListener(PriceSource.COOLSTUFFINC)
            R.id.vendorTcgPlayer -> holder.vendorChangeListener(PriceSource.TCGPLAYER)
            else -> false
        }
    }
}
