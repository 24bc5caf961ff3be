package app.ui.base

import android.content.Context

/**
 * The text a toast or snackbar effect shows, or null for the other effects.
 */
fun UiMessage.shownText(context: Context): String? {
    val text = when (this) {
        is UiMessage.SnackBar -> text
        is UiMessage.Toast2 -> text
        else -> return null
    }
    return when (text) {
        is UiText.Resource -> context.getString(text.resId, *text.args.toTypedArray())
        is UiText.Literal -> text.text
    }
}
