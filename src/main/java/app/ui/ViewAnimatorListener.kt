/*
 * Ties a view's visibility to an animation. When hiding, the view turns INVISIBLE once the
 * animation ends, keeping its layout space. When showing, it becomes VISIBLE at the start, so it
 * shows throughout the animation.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewAnimatorListener(
    private val view: View,
    private val hideOnEnd: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        if (hideOnEnd) {
            view.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        if (hideOnEnd.not()) {
            view.visibility = View.VISIBLE
        }
    }
}
