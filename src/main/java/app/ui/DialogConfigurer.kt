/*
 * Fills a DialogBuilder from a Dialog2 message, so it can be passed straight to alertDialog as the
 * builder block.
 */
package app.ui

import dialog.DialogBuilder
import app.share.message
import app.share.positiveButton
import app.share.title
import app.ui.base.UiMessage
import app.ui.base.UiText

class DialogConfigurer(
  private val sideEffect: UiMessage.Dialog2
) : (DialogBuilder) -> Unit {

  override fun invoke(builder: DialogBuilder) {
    // A null title or message is skipped; the positive button is not nullable and is always set.
    when (val title: UiText? = sideEffect.title) {
      is UiText.Resource -> builder.title(title.resId)
      is UiText.Literal -> builder.title(title.text)
      else -> Unit
    }
    // Resource messages are formatted with their args spread as varargs.
    when (val message: UiText? = sideEffect.message) {
      is UiText.Resource -> builder.message(message.resId, *message.args.toTypedArray())
      is UiText.Literal -> builder.message(message.text)
      else -> Unit
    }
    when (val positiveButton: UiText = sideEffect.positiveButton) {
      is UiText.Resource -> builder.positiveButton(positiveButton.resId)
      is UiText.Literal -> builder.positiveButton(positiveButton.text)
      else -> Unit
    }
  }
}
