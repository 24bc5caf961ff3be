/*
 * A ListAdapter that shows or hides an optional empty-state view whenever its submitted list
 * changes. The visibility callback receives the view and whether the list is empty; by default it
 * toggles VISIBLE and GONE.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class EmptyViewAdapter<Item, Holder: RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<Item>,
    private var visibilityCallback: (View, Boolean) -> Unit = DEFAULT_VISIBILITY_CALLBACK
): ListAdapter<Item, Holder>(diffCallback) {

    private var emptyView: View? = null

    override fun onCurrentListChanged(previousList: MutableList<Item>, currentList: MutableList<Item>) {
        emptyView?.let {
            visibilityCallback(it, currentList.isEmpty())
        }
    }

    /**
     * Applies the current state at once, since no list change may follow.
     */
    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
        emptyView?.let {
            visibilityCallback(it, currentList.isEmpty())
        }
    }

    companion object {
        private val DEFAULT_VISIBILITY_CALLBACK: (View, Boolean) -> Unit = {
            view: View, visible: Boolean -> view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
