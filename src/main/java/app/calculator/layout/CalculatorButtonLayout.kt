/*
 * Turns a given LinearLayout into a full-size, centered vertical column with the button's icon
 * above its label; each instance is a function, so it can be passed wherever a (LinearLayout) ->
 * Unit is expected.
 */
package app.calculator.layout

import android.view.Gravity
import android.widget.LinearLayout
import com.fenbevex.app.arch.ui.features.calculator.widgets.CalculatorButton
import app.extensions.dip
import app.share.createLayoutParams as linearLayoutParams

class CalculatorButtonLayout(
    private val button: CalculatorButton
) : (LinearLayout) -> Unit {
    override fun invoke(l: LinearLayout) {
        with(l) {
            // -1 is MATCH_PARENT, so the column fills its parent in both width and height.
            layoutParams = LinearLayout.LayoutParams(-1, -1)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(button.iconView)
            // Second view sits below the first with an 8dp gap
            addView(
                button.labelView,
                linearLayoutParams {
                    topMargin = dip(8)
                }
            )
        }
    }
}
