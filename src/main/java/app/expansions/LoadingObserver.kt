/*
 * Mirrors the view model's loading flag onto the empty view. When loading ends, it also stops the
 * swipe-refresh spinner; it only ever turns the spinner off, never on.
 */
package app.expansions

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ftinc.kit.widget.EmptyView
import com.fenbevex.app.R

class LoadingObserver(
    private val fragment: ExpansionsFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        val isLoading = value

        fragment.requireView().findViewById<EmptyView>(R.id.emptyView)
            .setLoading(isLoading)

        if (!isLoading) {
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }
}
