/*
 * Slides a backdrop view down while any watched view has focus or a pending flag is set, and
 * slides it back 100 ms after both end. While lowered, the object is registered as a global layout
 * listener, so onGlobalLayout reapplies the offset on each layout pass. Restoring is posted to the
 * handler: run unregisters that listener, animates translationY to 0 and reports true to
 * onShowListener, while lowering reports false.
 */
package app.backdrop

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import logging.Logger2 as Logger
import app.extensions.animDuration
import app.extensions.dp as dpToPx

class BackdropFader(private val backdrop: View, val offsetDp: Int = 56, val onShowListener: (Boolean) -> Unit = EmptyBooleanAction) :
        ViewTreeObserver.OnGlobalLayoutListener, View.OnFocusChangeListener, Runnable {

    private val handler = Handler()
    private val focusStates = mutableMapOf<View, Boolean>()
    private var pending = false

    fun hideBackdrop() {
        if (pending && !anyFocused()) {
            Logger.log("showBackdropOnDelay()")
            handler.postDelayed(this, 100L)
        }
        setPending(false)
        focusStates.keys.forEach { it.clearFocus() }
    }

    fun anyFocused() = focusStates.any { it.value }
    fun isAtRest() = backdrop.translationY == 0F

    fun setPending(value: Boolean) {
        pending = value
        if (value) {
            // Lowers at once instead of waiting for the next layout pass.
            onGlobalLayout()
            backdrop.viewTreeObserver.addOnGlobalLayoutListener(this)
            onShowListener.invoke(false)
        }
    }

    override fun onFocusChange(v: View, focused: Boolean) {
        // Drops a restore queued by an earlier focus loss, so focus moving between two watched
        // fields within 100 ms keeps the backdrop lowered.
        handler.removeCallbacks(this)
        focusStates[v] = focused
        if (anyFocused() && isAtRest()) {
            backdrop.viewTreeObserver.addOnGlobalLayoutListener(this)
            onShowListener.invoke(false)
        } else if (!anyFocused() && !isAtRest() && !pending) {
            Logger.log("showBackdropOnDelay()")
            handler.postDelayed(this, 100L)
        }
    }

    override fun onGlobalLayout() {
        // Leaves offsetDp of the top visible, e.g. height 400 px with 56 dp at density 2 gives 400
        // - 112 = 288 px of translation.
        backdrop.animate()
                .translationY((backdrop.height - backdrop.dpToPx(offsetDp)).toFloat())
                .setDuration(backdrop.animDuration(android.R.integer.config_shortAnimTime))
                .setInterpolator(SmoothInterpolator())
                .start()
    }

    override fun run() {
        backdrop.viewTreeObserver.removeOnGlobalLayoutListener(this)
        Logger.log("showBackdrop()")
        backdrop.animate()
                .translationY(0f)
                .setDuration(backdrop.animDuration(android.R.integer.config_shortAnimTime))
                .setInterpolator(SmoothInterpolator())
                .start()
        onShowListener.invoke(true)
    }
}
