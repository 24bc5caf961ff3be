/*
 * Shows the pricing_vendors popup menu anchored to the clicked view and aligned start and top.
 * Item picks go to a VendorMenuItemListener, which updates the activity's view model.
 */
package app.garvavia

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity

class VendorMenuClickListener(private val activity: GarvaViaActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val menu = PopupMenu(activity, view, Gravity.START or Gravity.TOP)

        menu.inflate(R.menu.pricing_vendors)
        menu.setOnMenuItemClickListener(VendorMenuItemListener(activity))

        menu.show()
    }

}
