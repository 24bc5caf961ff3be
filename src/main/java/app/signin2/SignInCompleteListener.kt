/*
 * Handles the final result of the Firebase sign-in started by SignInBottomSheet. On success it
 * stores the display name and logs analytics. It then loads the user and runs account migration in
 * the fragment's lifecycle scope, calling V0 on success or showing a message in errorLabel and
 * resetting the button on failure. An unsuccessful task is logged and toasted, and the button is
 * reset.
 */
package app.signin2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.events.Analytics
import app.events.ViewEvent
import logging.Logger2 as Logger
import app.toast.ToastHelper
import app.ui.base.UiText
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.fenbevex.app.R
import kotlinx.coroutines.launch

class SignInCompleteListener(
    private val fragment: SignInBottomSheet
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // A null display name leaves the stored playerName unchanged.
            task.result?.user?.displayName?.let { displayName ->
                fragment.preferences.playerName = displayName
            }
            task.result?.user?.d0()?.let { email ->
                Analytics.setUser(email)
                Analytics.setUserProperty("level", "google")
            }
            Analytics.logEvent(ViewEvent.SignUp.Google)

            // The fragment's lifecycleScope cancels this work if the fragment is destroyed.
            fragment.lifecycleScope.launch {
                // loadUser finishes before migrate starts, since both are awaited in order.
                fragment.userRepository.loadUser()
                val result = fragment.accountRepository.migrate()
                if (result.isSuccess) {
                    fragment.V0()
                } else {
                    // Prefer the error's own message, else a generic migration error
                    val message = result.error()?.localizedMessage
                    // An error whose localizedMessage is "Timeout" shows "Timeout"; a null message
                    // or null error falls back to the generic migration text.
                    val text = if (message != null) UiText.Literal(message) else SignInErrorFallback()
                    fragment.errorLabel.visibility = View.VISIBLE
                    fragment.errorLabel.text = text.resolve(fragment.requireContext())
                    fragment.resetSignInUi()
                }
            }
        } else {
            Logger.logError(task.exception, "Authentication Failed")
            ToastHelper.showMessageRes(fragment, R.string.error_sign_in_google)
            fragment.resetSignInUi()
        }
    }
}
