/*
 * Opens the price activity for a tapped vendor, passing the shown card's name and the vendor's
 * name as string extras.
 */
package app.carddetail2

import android.content.Intent
import app.pricing.PriceSource as Vendor
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity

class VendorClickFunction(private val fragment: CardDetailFragment) : (Vendor) -> Unit {
    override fun invoke(vendor: Vendor) {
        val context = fragment.requireContext()
        val viewModel = (fragment.viewModel as CardDetailViewModel).currentState()
        // The !! throws if the view model has no state or the state has no card, whereas the
        // collection click simply returns in that case.
        val name = viewModel?.card?.cardName!!

        val intent = Intent(context, GarvaViaActivity::class.java)
        intent.putExtra("GarvaViaActivity.Name", name)
        intent.putExtra("GarvaViaActivity.Vendor", vendor.name)
        fragment.startActivity(intent, null)
    }
}
