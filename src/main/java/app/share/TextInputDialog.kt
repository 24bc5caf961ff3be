package app.share

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.fenbevex.app.R
import com.google.android.material.textfield.TextInputEditText
import dialog.TextInputListener

/**
 * A dialog with one text field (dialog_create_comment); submitting hands its text to the listener.
 */
fun Context.alertDialog(listener: TextInputListener): AlertDialog = alertDialog {
    var input: TextInputEditText? = null
    content(R.layout.dialog_create_comment) { view -> input = view.findViewById(R.id.input) }
    negativeButton(android.R.string.cancel)
    positiveButton(R.string.action_submit) {
        listener.onInput(input?.text?.toString())
        it.dismiss()
    }
}
