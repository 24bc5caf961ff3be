/*
 * Material's Snackbar action click under its obfuscated name in the decompiled app/home code: runs
 * the action's listener, then dismisses the snackbar.
 */
package t7

import android.view.View
import com.google.android.material.snackbar.Snackbar

class g_2(private val snackbar: Snackbar, private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onClick(view)
        snackbar.dismiss()
    }
}
