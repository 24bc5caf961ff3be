/*
 * Maps the vendor popup's item ids to PriceSource values and asks the activity's view model to
 * select that vendor.
 */
package app.garvavia

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.pricing.PriceSource
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity

class VendorMenuItemListener(private val activity: GarvaViaActivity) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning true marks the click as handled. An id outside the three vendor items returns
        // false and selects nothing.
        return when (item.itemId) {
            R.id.vendorTcgPlayer -> {
                activity.viewModel.selectVendor(PriceSource.TCGPLAYER)
                true
            }
            R.id.vendorCoolStuffInc -> {
                activity.viewModel.selectVendor(PriceSource.COOLSTUFFINC)
                true
            }
            R.id.vendorCardmarket -> {
                activity.viewModel.selectVendor(PriceSource.CARDMARKET)
                true
            }
            else -> false
        }
    }

}
