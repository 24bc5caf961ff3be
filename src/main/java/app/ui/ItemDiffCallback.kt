/*
 * Adapts DiffItem's own comparisons to DiffUtil: identity goes to isSameItem and content equality
 * to isContentSame, both asked of the old item.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil
import app.ui.adapter.DiffItem

class ItemDiffCallback<I : DiffItem> : DiffUtil.ItemCallback<I>() {

    override fun areContentsTheSame(oldItem: I, newItem: I): Boolean {
        return oldItem.isContentSame(newItem)
    }

    override fun areItemsTheSame(oldItem: I, newItem: I): Boolean {
        return oldItem.isSameItem(newItem)
    }

}
