package app.deckbuilder.ui

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

class PricingVendorMenuClickListener(private val activity: DeckBuilderActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The popup is anchored to the clicked view at its top-start; choosing an item is handled
        // by VendorMenuListener.
        PopupMenu(activity, view, Gravity.TOP or Gravity.START).apply {
            inflate(R.menu.pricing_vendors)
            setOnMenuItemClickListener(VendorMenuListener(activity))
            show()
        }
    }
}
