/*
 * Shows each new card list: its size fills the filter count header and the list itself goes to the
 * activity's adapter.
 */
package app.search2

import android.widget.TextView
import androidx.lifecycle.Observer
import app.cards.StackedCard
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.search.SearchActivity

internal class FilterCountObserver<T>(private val activity: SearchActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val cards = value as List<StackedCard>

        // Update the header
        val label = activity.findViewById<TextView>(R.id.labelFilterCount)
        // The size is passed twice: once to choose the plural form, once as the format argument.
        label.text =
            activity.resources.getQuantityString(
                R.plurals.filter_results,
                cards.size,
                cards.size
            )

        // Update the results list
        activity.adapter.submitList(cards, null)
    }
}
