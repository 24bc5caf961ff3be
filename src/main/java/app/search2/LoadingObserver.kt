/*
 * Mirrors a loading flag onto the empty view's loading state and, while loading, replaces the
 * filter count header with a loading message.
 */
package app.search2

import android.widget.TextView
import androidx.lifecycle.Observer
import com.ftinc.kit.widget.EmptyView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.search.SearchActivity

internal class LoadingObserver<T>(private val activity: SearchActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val loading = value as Boolean
        val emptyView = activity.findViewById<EmptyView>(R.id.emptyView)
        emptyView.setLoading(loading)
        // When loading turns false the header text is left unchanged.
        if (loading) {
            val label = activity.findViewById<TextView>(R.id.labelFilterCount)
            label.setText(R.string.search_results_loading)
        }
    }
}
