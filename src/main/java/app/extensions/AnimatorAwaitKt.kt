/*
 * Suspends until a view property animation finishes. It resumes normally when the animation ends,
 * and cancels the caller if the animation was cancelled. Cancelling the caller cancels the
 * animation.
 */
package app.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ViewPropertyAnimator.awaitAnimationEnd() {
  suspendCancellableCoroutine<Unit> { cont ->
    cont.invokeOnCancellation {
      cancel()
    }
    setListener(object : AnimatorListenerAdapter() {
      // Android calls onAnimationCancel before onAnimationEnd, so this flag decides the outcome.
      var isNotCancelled = true

      override fun onAnimationCancel(animation: Animator) {
        isNotCancelled = false
      }

      override fun onAnimationEnd(animation: Animator) {
        animation.removeListener(this)
        if (cont.isActive) {
          if (isNotCancelled) {
            cont.resume(Unit) { cancel() }
          } else {
            cont.cancel()
          }
        }
      }
    })

  }
}
