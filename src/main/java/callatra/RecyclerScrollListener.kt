package callatra

import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import com.google.android.material.appbar.MaterialToolbar

/**
 * As the info list scrolls under the toolbar, the toolbar takes on its colour and elevation,
 * fully once the list has moved by the toolbar's height.
 */
class RecyclerScrollListener(private val activity: CallaTraActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = recyclerView.computeVerticalScrollOffset()
        activity.isScrolled = activity.isScrolled || offset > 0
        val height = activity.findViewById<MaterialToolbar>(R.id.appbar).height.coerceAtLeast(1)
        activity.updateToolbarColor((offset.toFloat() / height).coerceIn(0f, 1f), elevateOnly = false)
    }
}
