/*
 * Once the user lifts their finger, reports the slider's rounded value and the highlighted
 * modifier, so positions passed during the drag are never sent.
 */
package app.filter

import app.cards.ModifierInt
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

internal class ValueRangeTouchListener(
    private val holder: FilterViewHolder.ValueRangeViewHolder,
    private val item: FilterItem.ValueRangeItem
) : Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) {
        // no-op
    }

    override fun onStopTrackingTouch(slider: Slider) {
        // The selected modifier is the first view at full alpha; if no view is at full alpha, NONE
        // is sent.
        val modifier = holder.modifierViews.find { it.alpha == 1f }?.let {
            holder.modifierForViewId(it.id)
        } ?: ModifierInt.Modifier.NONE
        holder.actions.onModifierChanged()(item.itemId, slider.value.roundToInt(), modifier)
    }
}
