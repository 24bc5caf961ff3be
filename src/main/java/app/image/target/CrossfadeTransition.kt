package app.image.target

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.drawable.DrawableDefaults
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import q2.DataSource
import r2.CrossfadeDrawable
import u1.DrawableCallback
import x2.Card
import x2.ErrorResult
import x2.SearchAction
import y2.Scale

/** A [Transition] that animates between the start and end drawable with a crossfade animation. */
class CrossfadeTransition @JvmOverloads constructor(
    /** The duration of the transition animation in milliseconds. */
    val durationMillis: Int
) : Transition {

    /**
     * The duration must be positive, so a zero or negative value fails when the transition is
     * constructed.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override suspend fun transition(target: Target<*>, result: Card) {
        // Do not perform a crossfade animation if:
        // 1. The image was loaded from memory cache.
        // 2. The target's view is not visible.
        if (result is SearchAction && result.dataSource == DataSource.MEMORY_CACHE) {
            // A memory-cache hit shows the final drawable at once with no crossfade; error results
            // never take this branch.
            target.onSuccess(result.drawable)
            return
        } else if (target.view.visibility != View.VISIBLE) {
            // Set the final drawable on the view.
            when (result) {
                is SearchAction -> target.onSuccess(result.drawable)
                is ErrorResult -> target.onError(result.drawable)
            }
            // A hidden view gets the final drawable directly, and the call returns without
            // suspending.
            return
        }

        // Suspends until the crossfade reports that it has been drawn, or until the caller is
        // cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            val drawable = result.drawable
            // A view that is not an ImageView has no scale type to read, so the crossfade uses
            // FILL.
            val scale = (target.view as? ImageView)?.let { DrawableDefaults.scaleOf(it) }
                ?: Scale.FILL
            val transitionDrawable = CrossfadeDrawable(
                target.context,
                drawable,
                scale,
                durationMillis
            )
            // The listener and the cancellation hook are both attached before the drawable reaches
            // the target.
            val listener = ContinuationListener(transitionDrawable, continuation)
            transitionDrawable.callbacks += listener
                continuation.invokeOnCancellation(listener)

            // Set the transition drawable on the view.
            when (result) {
                is SearchAction -> target.onSuccess(transitionDrawable)
                is ErrorResult -> target.onError(transitionDrawable)
            }
        }
    }

    /**
     * When the animation completes, resume the continuation.
     * When the continuation is cancelled, stop the animation.
     */
    class ContinuationListener(
        val transitionDrawable: CrossfadeDrawable,
        val continuation: CancellableContinuation<Unit>
    ) : DrawableCallback(),
        Function1<Throwable?, Unit> {
        override fun onDrawn(drawable: Drawable) {
            // The listener removes itself first so the continuation is resumed at most once;
            // resuming it a second time would throw.
            transitionDrawable.callbacks -= this
            continuation.resume(Unit)
        }

        override fun invoke(cause: Throwable?) {
            // Runs when the continuation completes or is cancelled, and stops any animation still
            // running.
            transitionDrawable.stop()
        }
    }
}
