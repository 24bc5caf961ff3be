/*
 * Shows each new points value as text in the fragment's points view, looking the view up again on
 * every change.
 */
package app.calculator.controls

import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.calculator.controls.CalculatorControlsFragment

class PointsObserver(val fragment: CalculatorControlsFragment) :
  Observer<Int> {
  override fun onChanged(value: Int) {
    (fragment.getViewById(R.id.points) as TextView).text = value.toString()
  }
}
