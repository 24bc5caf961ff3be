/*
 * Applies a Dialog2 effect to a DialogBuilder for BaseFragment, with the same steps as
 * DialogBuilderAction. The title and message are skipped when null. The positive button has no
 * null case, so it is always set.
 */
package app.ui

import app.share.message
import app.share.positiveButton
import app.share.title
import app.ui.base.UiMessage
import app.ui.base.UiText
import dialog.DialogBuilder

class FragmentDialogBuilderAction(private val effect: UiMessage.Dialog2) : (DialogBuilder) -> Unit {
    override fun invoke(dialog: DialogBuilder) {
        when (val title = effect.title) {
            is UiText.Resource -> dialog.title(title.resId)
            is UiText.Literal -> dialog.title(title.text)
            null -> Unit
        }
        when (val message = effect.message) {
            is UiText.Resource -> dialog.message(message.resId, *message.args.toTypedArray())
            is UiText.Literal -> dialog.message(message.text)
            null -> Unit
        }
        when (val positiveButton = effect.positiveButton) {
            is UiText.Resource -> dialog.positiveButton(positiveButton.resId)
            is UiText.Literal -> dialog.positiveButton(positiveButton.text)
        }
    }
}
