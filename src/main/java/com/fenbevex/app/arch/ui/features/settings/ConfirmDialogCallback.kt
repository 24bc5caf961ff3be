/*
 * Dialog callback that tells the owning settings fragment the action was confirmed, then dismisses
 * the dialog.
 */
package com.fenbevex.app.arch.ui.features.settings

import android.content.DialogInterface

class ConfirmDialogCallback(
    private val listener: SettingsActivity.SettingsFragment.ConfirmClickListener
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        listener.fragment.onConfirmed()
        dialog.dismiss()
    }
}
