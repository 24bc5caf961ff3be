/*
 * Adapts a lambda to OnClickListener, passing the dialog and ignoring which.
 */
package app.share

import android.content.DialogInterface

class PositiveClickListener(val listener: (DialogInterface) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        this.listener.invoke(dialog)
    }
}
