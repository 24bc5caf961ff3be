/*
 * Runs the setup screen's button fades as suspending steps: both buttons fade together in the
 * given scope, and each step returns only after both fades are awaited.
 */
package app.setup

import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.extensions.awaitAnimationEnd
import com.fenbevex.app.arch.ui.features.setup.SetupActivity
import kotlinx.android.synthetic.main.activity_setup.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Fades both account buttons out and shows the loading indicator while sign-in runs. */
class SetupExitAnimation(private val activity: SetupActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fades = listOf(activity.actionSignIn, activity.actionContinue).map { button ->
            scope.async { fade(button, 0f) }
        }
        // Shown while the fades run, not after them; the buttons end at alpha 0 but keep their
        // visibility.
        activity.loadingIndicator.show()
        fades.forEach { it.await() }
    }
}

/** Hides the loading indicator and fades both account buttons back in after a failed sign-in. */
class ShowSignInButtonsCoroutine(private val activity: SetupActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.loadingIndicator.hide()
        val fades = listOf(activity.actionSignIn, activity.actionContinue).map { button ->
            button.visibility = View.VISIBLE
            scope.async { fade(button, 1f) }
        }
        fades.forEach { it.await() }
    }
}

/**
 * Starts a 300 ms alpha animation to the given value, then suspends on awaitAnimationEnd.
 */
private suspend fun fade(view: View, alpha: Float) {
    val animator = view.animate()
        .alpha(alpha)
        .setDuration(300L)
        .setInterpolator(FastOutSlowInInterpolator())
    animator.start()
    animator.awaitAnimationEnd()
}
