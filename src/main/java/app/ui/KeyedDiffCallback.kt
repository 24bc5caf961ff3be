package app.ui

import androidx.recyclerview.widget.DiffUtil

class KeyedDiffCallback(private val keySelector: (item: Any) -> Any?) : DiffUtil.ItemCallback<Any>() {

    // Compares the items themselves
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    // Compares the keys selected from the items
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Two items whose keys are both null count as matching here, because null == null.
        val result = keySelector(oldItem) == keySelector(newItem)
        return result
    }

}
