/*
 * Supplies the general error string resource as UiText for fallback messages.
 */
package app.ui.base

class GeneralErrorText : () -> UiText {

    override fun invoke(): UiText = UiText.Resource(com.fenbevex.app.R.string.error_general)

    companion object {

        val error = GeneralErrorText()
    }
}
