package app.ui

import androidx.recyclerview.widget.n_2
import app.ui.adapter.DiffItem

class ItemDiffCallback<I : DiffItem> : n_2.e_2<I>() {

    /**
     * a uses isItemSame and b uses isSameItem. The names are easy to swap.
     */
    override fun a(oldItem: I, newItem: I): Boolean {
        return oldItem.isItemSame(newItem)
    }

    override fun b(oldItem: I, newItem: I): Boolean {
        return oldItem.isSameItem(newItem)
    }

}
