/*
 * Toggles a deck card's delete-confirm layout around an animation. A showing animation makes it
 * visible when it starts, and a hiding one makes it invisible only after it ends.
 */
package app.deck

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class DeleteAnimationListener(private val holder: DeckItemHolder.DeckCardHolder,
                              duration: Long,
                              private val show: Boolean
) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator?) {
    if (!show) {
      holder.deleteConfirmLayout.visibility = View.INVISIBLE
    }
  }

  override fun onAnimationStart(animation: Animator?) {
    if (show) {
      holder.deleteConfirmLayout.visibility = View.VISIBLE
    }
  }
}
