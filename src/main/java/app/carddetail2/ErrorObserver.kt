/*
 * Shows the error label only while the emitted value is non-null, and then sets its text from that
 * value, which must be a string resource id.
 */
package app.carddetail2

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenbevex.app.R

class ErrorObserver<T>(private val fragment: CardDetailFragment) : Observer<T> {
    override fun onChanged(value: T) {
        fragment.requireView().findViewById<TextView>(R.id.errorLabel).visibility = if (value != null) View.VISIBLE else View.GONE
        value?.let {
            fragment.requireView().findViewById<TextView>(R.id.errorLabel).setText(it as Int)
        }
    }
}
