/*
 * Turns a chip group's checked change into a format-option selection. Clearing the selection
 * reports the item's default option, and a checked chip reports the option equal to its tag.
 */
package app.filter

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

internal class SingleSelectChipListener(
    private val holder: FilterViewHolder.SingleSelectViewHolder,
    private val item: FilterItem.SingleSelectItem<Any>
) : ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        if (checkedId == View.NO_ID) {
            holder.actions.onFormatOptionSelected()(item.defaultOption)
        } else {
            // A chip not found in the group, or one whose tag matches no option, reports nothing.
            group.findViewById<Chip>(checkedId)?.let { chip ->
                item.options.find { chip.tag == it }?.let {
                    holder.actions.onFormatOptionSelected()(it)
                }
            }
        }
    }
}
