/*
 * Turns the checked sort chip into a SortOrder. It flags the fragment when that order differs from
 * the current state, stores the order in preferences and sends SortChanged to the view model.
 */
package app.expansions

import app.events.Analytics
import app.ui.viewModel
import app.events.ViewEvent
import com.google.android.material.chip.ChipGroup
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.expansions.SortOrder

class SortChipListener(private val fragment: ExpansionsFragment) : ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {

        val sort: SortOrder? = when (checkedId) {
            R.id.optionSortAlphabetically -> SortOrder.ALPHABETICALLY
            R.id.optionSortCollected -> SortOrder.COLLECTED
            R.id.optionSortNewest -> SortOrder.NEWEST
            R.id.optionSortOldest -> SortOrder.OLDEST
            R.id.optionSortSizeAscending -> SortOrder.SIZE_ASC
            R.id.optionSortSizeDescending -> SortOrder.SIZE_DESC
            else -> null
        }

        if (sort != null) {
            val state = fragment.viewModel.currentState() as ExpansionsState?
            if (state?.sort != sort) { fragment.sortChanged = true }

            Analytics.track(ViewEvent.CardEvents.Action("change_sort", sort.name))

            // The preference stores the sort order by its ordinal
            fragment.viewModel.preferences.expansionsSort = sort.ordinal
            fragment.viewModel.send(ExpansionsEvent.SortChanged(sort))
        }
    }
}
