/*
 * Enables or disables the fragment's redo button to match each observed Boolean, looking the view
 * up again on every change.
 */
package app.calculator.controls

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment

class RedoEnabledObserver(val fragment: CalculatorControlsFragment) :
  Observer<Boolean> {
  override fun onChanged(value: Boolean) {
    (fragment.getViewById(R.id.redo) as ImageView).isEnabled = value
  }
}
