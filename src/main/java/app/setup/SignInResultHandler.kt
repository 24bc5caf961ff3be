/*
 * Completes a Firebase sign-in on the setup screen. On success, it stores the display name, sets
 * the analytics user id and logs a login event. It then, in the activity's lifecycle scope, syncs
 * the user, tries to restore purchases and opens the home screen. On failure, it logs the error,
 * shows a toast and hides the loading indicator, then fades the sign-in and continue buttons back
 * in together.
 */
package app.setup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlinx.android.synthetic.main.activity_setup.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.events.Analytics
import app.events.ViewEvent
import logging.logError
import app.toast.ToastHelper
import com.google.firebase.auth.AuthResult

class SignInResultHandler(private val activity: SetupActivity) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // If the display name is missing, any stored player name is left unchanged.
            val playerName = task.result?.user?.displayName
            if (playerName != null) {
                activity.preferences.playerName = playerName
            }
            task.result?.user?.uid?.let { userId ->
                Analytics.setUserId(userId = userId)
            }
            Analytics.logEvent(ViewEvent.Login.Google)
            // This coroutine is tied to the activity's lifecycle and is cancelled if the activity
            // is destroyed first.
            activity.lifecycleScope.launch {
                // The sync finishes before purchases are restored and sits outside the try, so
                // only purchase errors are caught below.
                activity.userRepository.syncUser()
                try {
                    val restorePurchasesResult =
                        activity.billingManager.restorePurchases()
                    // Restore failures are only logged, whether they come back as a failed Result
                    // or are thrown, and navigation to home goes ahead either way.
                    if (restorePurchasesResult.isFailure) {
                        restorePurchasesResult.exceptionOrNull()
                            .logError(message = "Error restoring purchases, ads will show")
                    }
                } catch (e: Exception) {
                    e.logError(message = "Error checking purchases")
                }
                activity.startActivity(HomeActivity.createIntent(context = activity))
                // Finishing drops setup from the back stack, so pressing Back on home does not
                // return here.
                activity.finish()
            }
        } else {
            task.exception.logError(message = "Authentication Failed")
            ToastHelper.showResource(
                ctx = activity,
                resId = R.string.error_sign_in_google
            )
            activity.lifecycleScope.launch {
                activity.loadingIndicator.hide()
                // Waits 300 ms after hiding the indicator before the buttons start to fade.
                delay(300L)
                // Animates alpha from its current value up to 1. The view becomes visible when the
                // animation starts, so it fades in rather than popping.
                val actionSignIn = ObjectAnimator.ofFloat(activity.actionSignIn, "alpha", 1f)
                actionSignIn.duration = 300L
                actionSignIn.interpolator = FastOutSlowInInterpolator()
                actionSignIn.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        activity.actionSignIn.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                val actionContinue = ObjectAnimator.ofFloat(activity.actionContinue, "alpha", 1f)
                actionContinue.duration = 300L
                actionContinue.interpolator = FastOutSlowInInterpolator()
                actionContinue.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        activity.actionContinue.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                val animatorSet = AnimatorSet()
                // Both 300 ms fades run in parallel, so the buttons are fully shown about 600 ms
                // after this coroutine starts.
                animatorSet.playTogether(actionSignIn, actionContinue)
                animatorSet.start()
            }
        }
    }
}
