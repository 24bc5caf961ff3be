/*
 * Posts non-blank text from an input dialog as a comment, launched in the view model's scope.
 */
package app.callatra

import app.share.alertDialog
import app.ui.StrictModeGuard
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import dialog.TextInputListener
import kotlinx.coroutines.launch

internal class ShowTextDialogLambda(private val activity: CallaTraActivity) : () -> Unit {
  override fun invoke() {
    activity.alertDialog(
      TextInputListener { text ->
        if (text.isNullOrBlank()) return@TextInputListener
        val viewModel = CallaTraActivity.viewModelOf(activity)
        // end sits in finally so it pairs with begin even if launch throws.
        StrictModeGuard.begin()
        try {
          viewModel.viewModelScope().launch {
            SendCommentLambda(viewModel, text)()
          }
        } finally {
          StrictModeGuard.end()
        }
      }
    ).show()
  }
}
