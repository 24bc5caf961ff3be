/*
 * When the observed flag is false, sets the recycler's top padding to the toolbar's bottom edge so
 * rows start below it, keeping the other three paddings.
 */
package app.callatra

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

class RecyclerTopPaddingObserver<T>(private val activity: CallaTraActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val imported = (it as Boolean)
        if (!imported) {
            val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler)
            val appbar = activity.findViewById<MaterialToolbar>(R.id.appbar)
            // bottom is a layout coordinate, so it is 0 until the toolbar has been laid out.
            val paddingTop = appbar.bottom
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                paddingTop,
                recyclerView.paddingRight,
                recyclerView.paddingBottom
            )
        }
    }
}
