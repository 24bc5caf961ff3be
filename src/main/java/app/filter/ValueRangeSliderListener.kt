/*
 * Refreshes the value-range title as the slider moves, with the value rounded to the nearest
 * integer, whether the user or code made the change.
 */
package app.filter

import com.google.android.material.slider.Slider
import kotlin.math.roundToInt

internal class ValueRangeSliderListener(
    private val holder: FilterViewHolder.ValueRangeViewHolder,
    private val item: FilterItem.ValueRangeItem
) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        holder.updateTitle(item, value.roundToInt())
    }
}
