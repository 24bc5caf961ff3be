/*
 * Mirrors the loading flag onto the empty view, and stops the swipe-refresh spinner once loading
 * ends; it never starts the spinner itself.
 */
package app.explore

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ftinc.kit.widget.EmptyView
import com.fenbevex.app.R

class LoadingObserver(private val fragment: ExploreFragment) : Observer<Boolean> {

    override fun onChanged(isLoading: Boolean) {
        fragment.requireView().findViewById<EmptyView>(R.id.emptyView).apply {
            setLoading(isLoading)
        }

        if (!isLoading) {
            fragment.requireView()
                .findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .isRefreshing = false
        }
    }
}
