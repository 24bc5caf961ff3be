/*
 * Converts a selected number to an Int, dropping any fraction so 2.7 becomes 2, and dispatches an
 * Add action for this fragment's player side.
 */
package app.calculator.controls

import calculator.player.Action
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment

class PlayerCountSelectedLambda(val fragment: CalculatorControlsFragment) :
  (Number) -> Unit {

  override fun invoke(value: Number) {
    fragment.controlsController.dispatch(Action.Arithmetic.Add(value.toInt()), fragment.isOtherPlayer)
  }
}
