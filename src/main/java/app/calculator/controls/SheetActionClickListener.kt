/*
 * On click, when the fragment has a second fragment, opens a dice calculator sheet inside the
 * bottom-sheet frame. Otherwise it asks the controller to set loading for this fragment's player
 * side.
 */
package app.calculator.controls

import android.view.View
import android.widget.FrameLayout
import app.calculator.DiceCalculatorSheet
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment

class SheetActionClickListener(val fragment: CalculatorControlsFragment) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    if (fragment.hasSecondFragment()) {
      DiceCalculatorSheet(
        fragment.getViewById(R.id.design_bottom_sheet) as FrameLayout
      ).inflateContent()
    } else {
      fragment.controlsController.setLoading(fragment.isOtherPlayer)
    }
  }
}
