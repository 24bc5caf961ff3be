package app.ui

import android.view.View

/**
 * A [Function1] implementation which always returns `false`.
 */
object ReturnFalseFunction : (View) -> Boolean {

  /**
   * Where a (View) -> Boolean handler is required, this one never consumes the event.
   */
  override fun invoke(p1: View) = false
}
