/*
 * Mirrors the loading flag onto the screen's EmptyView, looking the view up by id on every change,
 * so the activity's layout must already be set.
 */
package app.expansion.detail

import androidx.lifecycle.Observer
import com.ftinc.kit.widget.EmptyView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity

class LoadingObserver(private val activity: ExpansionDetailActivity) : Observer<Boolean> {
    override fun onChanged(loading: Boolean) {
        activity.findViewById<EmptyView>(R.id.emptyView).setLoading(loading)
    }
}
