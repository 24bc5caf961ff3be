/*
 * On click, when a second fragment exists, opens a keypad sheet with its flag set to true, and
 * each value entered there is dispatched as an Add action for this player side. Otherwise it calls
 * the controller's updateState with true for that side.
 */
package app.calculator.controls

import android.view.View
import android.widget.FrameLayout
import app.calculator.CalculatorKeypadSheet
import calculator.player.Action
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment

class SheetEnabledClickListener(val fragment: CalculatorControlsFragment) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    if (fragment.hasSecondFragment()) {
      CalculatorKeypadSheet(
        fragment.getViewById(R.id.design_bottom_sheet) as FrameLayout, true
      ) {
        fragment.controlsController.dispatch(Action.Arithmetic.Add(it), fragment.isOtherPlayer)
      }.inflateContent()
    } else {
      fragment.controlsController.updateState(true, fragment.isOtherPlayer)
    }
  }
}
