/*
 * Shows the loading indicator while the emitted value is true and removes it from the layout
 * otherwise; the value must be a non-null Boolean.
 */
package app.carddetail2

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.fenbevex.app.R

class LoadingObserver<T>(private val fragment: CardDetailFragment) : Observer<T> {
    override fun onChanged(value: T) {
        fragment.requireView().findViewById<ProgressBar>(R.id.loadingIndicator).visibility = if (value as Boolean) View.VISIBLE else View.GONE
    }
}
