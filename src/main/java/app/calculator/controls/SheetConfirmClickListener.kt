/*
 * On click, when a second fragment exists, opens a history sheet built with the controller's
 * current mode for this player side. Otherwise it calls the controller's setEnabled for that side,
 * the same behaviour as SheetConfirmAltClickListener.
 */
package app.calculator.controls

import android.view.View
import android.widget.FrameLayout
import app.calculator.CalculatorHistorySheet
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment

class SheetConfirmClickListener(val fragment: CalculatorControlsFragment) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    if (fragment.hasSecondFragment()) {
      CalculatorHistorySheet(
        fragment.getViewById(R.id.design_bottom_sheet) as FrameLayout,
        fragment.controlsController.getMode(fragment.isOtherPlayer)
      ).inflateContent()
    } else {
      fragment.controlsController.setEnabled(fragment.isOtherPlayer)
    }
  }
}
