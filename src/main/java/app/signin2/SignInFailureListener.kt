/*
 * Logs the exception and shows a fixed toast when Firebase sign-in fails; resetting the UI is left
 * to SignInCompleteListener, which also runs on failure.
 */
package app.signin2

import logging.Logger2 as Logger
import app.toast.ToastHelper
import com.google.android.gms.tasks.OnFailureListener

class SignInFailureListener(
    private val fragment: SignInBottomSheet
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger.logError(it, "Some critical error occurred when trying to sign in")
        ToastHelper.showMessage(fragment, "Uh-oh! Something happened, unable to sign-in")
    }
}
