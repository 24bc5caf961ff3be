/*
 * Handles a failed sign-in task from the Play services Tasks API. It logs the exception as
 * critical and shows a short error toast on the setup activity.
 */
package app.setup

import logging.logError
import app.toast.ToastHelper
import com.google.android.gms.tasks.OnFailureListener
import com.fenbevex.app.arch.ui.features.setup.SetupActivity

class SignInFailureListener(private val activity: SetupActivity) : OnFailureListener {

    override fun onFailure(e: Exception) {
        e.logError(message = "Some critical error occurred when trying to sign in")
        ToastHelper.show(
            context = activity,
            message = "Uh-oh! Something happened, unable to sign-in"
        )
    }
}
