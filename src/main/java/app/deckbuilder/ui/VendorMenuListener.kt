/*
 * Handles clicks in the vendor popup menu by passing the matching PriceSource to the view model's
 * setVendor. It returns true for the three known ids and false for any other, so unhandled clicks
 * fall through.
 */
package app.deckbuilder.ui

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.pricing.PriceSource
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class VendorMenuListener(private val activity: DeckBuilderActivity) : PopupMenu.OnMenuItemClickListener {


    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Each id here must match an item in the vendor menu. An id that is not listed leaves the
        // vendor unchanged.
        return when (item.itemId) {
            R.id.vendorTcgPlayer -> {
                activity.viewModel.setVendor(PriceSource.TCGPLAYER)
                true
            }
            R.id.vendorCoolStuffInc -> {
                activity.viewModel.setVendor(PriceSource.COOLSTUFFINC)
                true
            }
            R.id.vendorCardmarket -> {
                activity.viewModel.setVendor(PriceSource.CARDMARKET)
                true
            }
            else -> {
                false
            }
        }
    }

}
