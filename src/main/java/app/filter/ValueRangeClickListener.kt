/*
 * Handles a tap on a value-range modifier view. It reports the slider's value rounded to an
 * integer together with the tapped modifier.
 */
package app.filter

import android.view.View
import app.cards.ModifierInt
import kotlin.math.roundToInt

internal class ValueRangeClickListener(
    private val holder: FilterViewHolder.ValueRangeViewHolder,
    private val item: FilterItem.ValueRangeItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        val modifier = holder.modifierForViewId(view.id)
        val value = holder.slider.value.roundToInt()
        // Tapping the modifier that is already selected sends NONE, so a second tap clears it.
        // With the slider at 2.6, the value sent is 3.
        val toggleModifier = if (item.selectedButton?.modifier == modifier) {
            ModifierInt.Modifier.NONE
        } else {
            modifier
        }
        holder.actions.onModifierChanged()(item.itemId, value, toggleModifier)
    }
}
