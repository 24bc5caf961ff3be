/*
 * Opens a report dialog for a comment; on submit, the chosen option's text becomes the reason and
 * flagging runs in the view model's scope.
 */
package app.callatra

import app.comment.Comment
import app.share.alertDialog
import app.share.negativeButton
import app.share.positiveButton
import app.share.title
import app.ui.StrictModeGuard
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import kotlinx.coroutines.launch

internal class ReportCommentLambda(
  private val activity: CallaTraActivity
) : (Comment) -> Unit {
  override fun invoke(comment: Comment) {
    activity.alertDialog {
      // Starts at the option the list shows as checked; a tap replaces it
      var selectedIndex: Int? = 0
      title(R.string.dialog_report_title)
      // The pre-checked index 0 matches the initial selectedIndex, so submitting without a tap
      // reports the first option.
      setSingleChoiceItems(R.array.report_deck_options, 0) { _, which -> selectedIndex = which }
      negativeButton(android.R.string.cancel)
      positiveButton(R.string.action_submit) { dialog ->
        val reason = if (selectedIndex != null) {
          val options = activity.resources.getStringArray(R.array.report_deck_options)
          options[selectedIndex ?: 0]
        } else {
          null
        }
        val viewModel = CallaTraActivity.viewModelOf(activity)
        // end sits in finally so it runs even if launch throws; the launched coroutine itself can
        // run on past end.
        StrictModeGuard.begin()
        try {
          viewModel.viewModelScope().launch {
            FlagCommentCoroutine(viewModel, comment, reason)
          }
        } finally {
          StrictModeGuard.end()
        }
        // The dialog closes right away, without waiting for the flag request.
        dialog.dismiss()
      }
    }.show()
  }
}
