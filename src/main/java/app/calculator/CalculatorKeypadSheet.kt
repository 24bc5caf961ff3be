/*
 * Bottom sheet keypad that collects a positive whole number as a digit string and reports it
 * through onAmountEntered, negated when isSubtracting, before hiding itself. Digit buttons use
 * KeypadClickListener, which appends digits through setInput. setInput is where currentInput, the
 * label and the backspace button's enabled state are updated together.
 */
package app.calculator

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.fenbevex.app.R

class CalculatorKeypadSheet(
    bottomSheetView: FrameLayout,
    private val isSubtracting: Boolean,
    private val onAmountEntered: (Int) -> Unit
) : BaseBottomSheet(bottomSheetView) {

    private lateinit var backspaceButton: ImageView
    private lateinit var amountLabel: TextView
    /**
     * Digits typed so far. Both empty and "0" mean nothing is entered, and neither can be applied
     * or backspaced.
     */
    var currentInput: String = ""

    override fun getLayoutResId(): Int = R.layout.dialog_calculator_keypad

    override fun bindContent(contentView: View) {

        amountLabel = contentView.findViewById(R.id.inputLabel)
        backspaceButton = contentView.findViewById(R.id.actionBackspace)
        backspaceButton.setOnClickListener {
            if (currentInput != "0" && currentInput.isNotEmpty()) {
                // Drops the last character. For a single digit the range 0..-1 is empty, which
                // gives "" and a label of 0.
                setInput(currentInput.substring(IntRange(0, currentInput.length - 2)))
            }
        }


        val applyButton = contentView.findViewById<MaterialButton>(R.id.actionApply)
        applyButton.setText(
            when {
                isSubtracting -> R.string.action_subtract
                else -> R.string.action_add
            }
        )
        applyButton.setOnClickListener {
            if (currentInput.isNotEmpty() && currentInput != "0") {
                // For example, "25" with isSubtracting passes -25; the sheet hides only after the
                // callback returns.
                val resultValue = when {
                    isSubtracting -> currentInput.toInt() * -1
                    else -> currentInput.toInt()
                }
                onAmountEntered(resultValue)
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        // Each digit button gets its own listener bound to this sheet, and that listener works out
        // the digit from the view id.
        listOf(
            R.id.num0,
            R.id.num1,
            R.id.num2,
            R.id.num3,
            R.id.num4,
            R.id.num5,
            R.id.num6,
            R.id.num9,
            R.id.num8,
            R.id.num7
        ).map {
            contentView.findViewById<TextView>(it)
        }.forEach { view ->
            view.setOnClickListener(KeypadClickListener(this))
        }
    }

    /**
     * Must run only after bindContent, since it writes to the lateinit views assigned there.
     */
    fun setInput(input: String) {
        currentInput = input
        backspaceButton.isEnabled = input.isNotEmpty() && input != "0"
        amountLabel.text = if (input.isEmpty()) {
            "0"
        } else {
            input
        }
    }
}
