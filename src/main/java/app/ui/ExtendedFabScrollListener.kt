/*
 * Shrinks the extended FAB while the list scrolls down and extends it on scrolling up.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class ExtendedFabScrollListener(private val extendedFab: ExtendedFloatingActionButton) :
  RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    // Acts only on a change of state, not on every scroll event.
    if (dy > 0 && extendedFab.isExtended) {
      extendedFab.shrink()
    } else if (dy < 0 && !extendedFab.isExtended) {
      extendedFab.extend()
    }
  }

}
