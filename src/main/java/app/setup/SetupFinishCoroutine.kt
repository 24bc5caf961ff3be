/*
 * Fades out the sign-in and continue actions together, shows a loading indicator, then restores
 * purchases, stores a new random offline id, logs an anonymous login event and opens the home
 * screen while closing setup. SetupFinishCoroutine is a suspend function object whose invoke hands
 * off to the runSetupFinish extension on its activity. The fade phase fully completes inside
 * coroutineScope before billing runs. A failed result or exception from restorePurchases is only
 * logged, so it does not stop the flow to home.
 */
package app.setup

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import java.util.UUID
import app.extensions.awaitAnimationEnd
import app.events.Analytics
import app.events.ViewEvent
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Finishes setup without an account: an offline account, then home.
 */
class SetupFinishCoroutine(private val activity: SetupActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the work runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.runSetupFinish()
}

private suspend fun SetupActivity.runSetupFinish() {
    // coroutineScope returns only after both async fades finish, so the indicator and billing
    // never start mid-animation.
    coroutineScope {
        val hideSignIn = async {
            val animator = findViewById<ConstraintLayout>(R.id.actionSignIn).animate()

            animator.alpha(0f)
            animator.setDuration(300L)
            animator.setInterpolator(SmoothInterpolator())
            // Alpha 0 alone leaves the view touchable; INVISIBLE at the end stops taps on the
            // faded action.
            animator.withEndAction {
                findViewById<ConstraintLayout>(R.id.actionSignIn).visibility = View.INVISIBLE
            }
            animator.start()
            animator.awaitAnimationEnd()
        }

        val hideContinue = async {
            val animator = findViewById<ConstraintLayout>(R.id.actionContinue).animate()

            animator.alpha(0f)
            animator.setDuration(300L)
            animator.setInterpolator(SmoothInterpolator())
            animator.withEndAction {
                findViewById<ConstraintLayout>(R.id.actionContinue).visibility = View.INVISIBLE
            }
            animator.start()
            animator.awaitAnimationEnd()
        }

        // Both fades were already started by async, so they run in parallel and this waits about
        // 300 ms in total, not 600.
        hideSignIn.await()
        hideContinue.await()

        findViewById<CircularProgressIndicator>(R.id.loadingIndicator).show()
    }

    // Check purchases to decide whether to show ads
    try {
        val result = billingManager.restorePurchases()
        if (!result.isSuccess) {
            Logger2.d(result.exceptionOrNull(), "Error restoring purchases, ads will show")
        }
    }
    catch (ex: Exception) {
        Logger2.d(ex, "Error checking purchases")
    }

    // A fresh UUID is generated on every run, replacing any earlier offline id.
    preferences.offlineId = UUID.randomUUID().toString()
    Analytics.logEvent(ViewEvent.Login.Anonymous)

    startActivity(HomeActivity.createIntent(this@runSetupFinish))
    // Finishing keeps back navigation from returning to setup.
    finish()
}
