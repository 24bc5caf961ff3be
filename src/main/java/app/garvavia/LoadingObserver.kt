/*
 * Passes each boolean loading flag from a lifecycle Observer to the activity's EmptyView,
 * switching its loading display on every change.
 */
package app.garvavia

import androidx.lifecycle.Observer
import com.ftinc.kit.widget.EmptyView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity

class LoadingObserver<T>(private val activity: GarvaViaActivity) : Observer<T> {

    override fun onChanged(value: T) {
        val isLoading = value as Boolean

        activity.findViewById<EmptyView>(R.id.emptyView).setLoading(isLoading)
    }

}
