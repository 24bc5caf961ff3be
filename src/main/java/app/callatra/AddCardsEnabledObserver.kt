/*
 * Disables the add-cards button while each emitted value is true and enables it when false,
 * casting every value to Boolean first.
 */
package app.callatra

import androidx.lifecycle.Observer
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

class AddCardsEnabledObserver<T>(private val activity: CallaTraActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val loading = (it as Boolean)
        activity.findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards).isEnabled = !loading
    }
}
