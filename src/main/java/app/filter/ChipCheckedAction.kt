/*
 * Forwards a chip's checked change to the holder's option-toggled action, but only when the chip's
 * tag equals one of the item's options.
 */
package app.filter

import com.google.android.material.chip.Chip

internal class ChipCheckedAction(
    private val filterAdapter: FilterViewHolder.MultiSelectViewHolder,
    private val item: FilterItem.MultiSelectItem<Any>
) : (Chip, Boolean) -> Unit {

    override fun invoke(chip: Chip, checked: Boolean) {
        item.options.find { chip.tag == it }?.let {
            filterAdapter.actions.onOptionToggled()(it, checked)
        }
    }
}
