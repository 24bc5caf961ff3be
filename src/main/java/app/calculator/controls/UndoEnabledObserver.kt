/*
 * Enables or disables the fragment's undo button to match each observed Boolean, looking the view
 * up again on every change.
 */
package app.calculator.controls

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment

class UndoEnabledObserver(val fragment: CalculatorControlsFragment) :
  Observer<Boolean> {
  override fun onChanged(value: Boolean) {
    (fragment.getViewById(R.id.undo) as ImageView).isEnabled = value
  }
}
