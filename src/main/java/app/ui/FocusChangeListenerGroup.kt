/*
 * Fans one focus change out to several listeners, calling each in the order given to the
 * constructor.
 */
package app.ui

import android.view.View

class FocusChangeListenerGroup(private vararg val listeners : View.OnFocusChangeListener)
    : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        for(listener in listeners){
            listener.onFocusChange(v, hasFocus)
        }
    }
}
