package app.garvavia

import androidx.lifecycle.Observer
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity
import com.fenbevex.app.arch.ui.features.carddetail.prices.SortOrder

/** Checks the chosen sort in the options menu. */
class SortOrderObserver(private val activity: GarvaViaActivity) : Observer<SortOrder> {
    override fun onChanged(value: SortOrder) {
        activity.invalidateOptionsMenu()
    }
}
