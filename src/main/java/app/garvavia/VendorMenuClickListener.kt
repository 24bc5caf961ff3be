package app.garvavia

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.u0_2
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity

class VendorMenuClickListener(private val activity: GarvaViaActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The popup is anchored to the clicked view and aligned to its start and top. A new popup
        // is built on every click.
        val menu = u0_2(activity, view, Gravity.START or Gravity.TOP)

        menu.a(R.menu.pricing_vendors)
        menu.e = VendorMenuItemListener(activity)

        menu.b()
    }

}
