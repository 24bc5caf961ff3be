/*
 * On click, when the fragment has a second fragment, opens a coin calculator sheet inside the
 * bottom-sheet frame. Otherwise it asks the controller to set visible for this fragment's player
 * side.
 */
package app.calculator.controls

import android.view.View
import android.widget.FrameLayout
import app.calculator.CoinCalculatorSheet
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment

class SheetToggleClickListener(val fragment: CalculatorControlsFragment) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    if (fragment.hasSecondFragment()) {
      CoinCalculatorSheet(
        fragment.getViewById(R.id.design_bottom_sheet) as FrameLayout
      ).inflateContent()
    } else {
      fragment.controlsController.setVisible(fragment.isOtherPlayer)
    }
  }
}
