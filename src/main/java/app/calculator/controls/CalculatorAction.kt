/*
 * Defines the closed set of calculator UI actions: one carries a full player state, and two carry
 * add or subtract option sets.
 */
package app.calculator.controls

import app.ui.base.UiAction
import calculator.player.PlayerState

sealed class CalculatorAction : UiAction {

  class StateAction(val state: PlayerState) :
    CalculatorAction()

  class AddOptionsAction(val options: Set<Int>) :
    CalculatorAction()

  class SubtractOptionsAction(val options: Set<Int>) :
    CalculatorAction()
}
