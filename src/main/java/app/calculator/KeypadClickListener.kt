/*
 * Turns a keypad digit press into an update of the sheet's input string by mapping the pressed
 * view's id to its digit.
 */
package app.calculator

import android.view.View
import com.fenbevex.app.R

class KeypadClickListener(
    private val keypad: CalculatorKeypadSheet
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ids other than num1 to num9, num0 included, fall through to 0.
        val pressedNumber = when (view.id) {
            R.id.num1 -> 1
            R.id.num2 -> 2
            R.id.num3 -> 3
            R.id.num4 -> 4
            R.id.num5 -> 5
            R.id.num6 -> 6
            R.id.num7 -> 7
            R.id.num8 -> 8
            R.id.num9 -> 9
            else -> 0
        }
        // A lone "0" is replaced by the pressed digit and a further 0 on it is ignored, so "0"
        // then 5 gives "5", while "5" then 0 gives "50".
        val shouldIgnoreZero = keypad.currentInput == "0" && pressedNumber == 0
        // At most 9 digits, so the amount stays within an Int.
        if (!shouldIgnoreZero && keypad.currentInput.length < 9) {
            when (keypad.currentInput) {
                "0" -> keypad.setInput(pressedNumber.toString())
                else -> keypad.setInput(keypad.currentInput + pressedNumber)
            }
        }
    }
}
