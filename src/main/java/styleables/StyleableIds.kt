package styleables

import com.fenbevex.app.R

/** The attributes of the calculator's buttons, read by index in the order of their ids. */
object StyleableIds {
    val calculatorButton: IntArray get() = R.styleable.CalculatorButton
    val calculatorOptionButton: IntArray get() = R.styleable.CalculatorOptionButton
}
