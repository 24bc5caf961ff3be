package app.signin2

import app.ui.base.UiText
import com.fenbevex.app.R

/**
 * Supplies the generic migration-error text when an error has no message.
 */
object SignInErrorFallback : () -> UiText {
    override fun invoke(): UiText = UiText.Resource(R.string.error_migrating_account)
}
