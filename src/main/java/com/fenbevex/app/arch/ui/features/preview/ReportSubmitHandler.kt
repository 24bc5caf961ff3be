/*
 * Handles the report dialog's submit button. It maps the recorded index to its text in the report
 * options array, or to null if nothing was chosen, launches FlagDeckCoroutine in the view model's
 * scope, and then dismisses the dialog.
 */
package com.fenbevex.app.arch.ui.features.preview

import android.content.DialogInterface
import com.fenbevex.app.R
import app.callatra.FlagDeckCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.ui.StrictModeGuard

class ReportSubmitHandler(private val parentAction: CallaTraActivity, private val resultKey: Ref.ObjectRef<Int?>) :
    (DialogInterface) -> Unit {

    override fun invoke(di: DialogInterface) {
        val status = if (resultKey.element != null)
            parentAction.resources.getStringArray(R.array.report_deck_options)[resultKey.element ?: 0]
        else null

        val viewModel = parentAction.viewModel
        // exit sits in finally, so the guard is left even if launching throws.
        StrictModeGuard.enter()
        try {
            viewModel.viewModelScope().launch { FlagDeckCoroutine(viewModel, status) }
        } finally {
            StrictModeGuard.exit()
        }
        di.dismiss()
    }
}
