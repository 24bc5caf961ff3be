/*
 * Wraps a Kotlin function as a MaterialButtonToggleGroup checked listener, passing each callback's
 * group, button id and checked state straight to it.
 */
package app.jallabex

import com.google.android.material.button.MaterialButtonToggleGroup

class ButtonCheckedListenerAdapter(private val handler: (group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) -> Unit) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        handler.invoke(group, checkedId, isChecked)
    }

}
