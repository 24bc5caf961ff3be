package app.filter

import android.view.View
import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/** A focused filter text field scrolls its row into view. */
internal class FilterTextFocusListener(
    private val holder: FilterViewHolder.FilterTextViewHolder,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) holder.onFilterFocusChangeListener(holder.bindingAdapterPosition)
    }
}

/** A chip that was already in the group reports its new checked state. */
internal class MultiSelectCheckedListener(
    private val chip: Chip,
    private val options: Set<Any>,
    private val toProcess: MutableSet<FilterItem.MultiSelectItem.RenderableOption<Any>>,
    private val selected: Set<Any>,
    private val chipCheckedAction: (Chip, Boolean) -> Unit,
    private val viewsToRemove: MutableList<View>,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        chipCheckedAction(chip, isChecked)
    }
}

/** A chip added for a new option reports its checked state. */
internal class MultiSelectChipListener(
    private val chip: Chip,
    private val holder: FilterViewHolder.MultiSelectViewHolder,
    private val selected: Set<Any>,
    private val chipCheckedAction: (Chip, Boolean) -> Unit,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        chipCheckedAction(chip, isChecked)
    }
}

/** An expansion row toggles that expansion in the filter. */
internal class CheckBoxChangeListener(
    private val holder: FilterViewHolder.CheckBoxViewHolder,
    private val item: FilterItem.ExpansionItem,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        holder.actions.onExpansionToggled()(item.expansion, isChecked)
    }
}
