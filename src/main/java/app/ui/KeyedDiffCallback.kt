package app.ui

import androidx.recyclerview.widget.DiffUtil

class KeyedDiffCallback<T : Any>(private val keySelector: (item: T) -> Any?) : DiffUtil.ItemCallback<T>() {

    // Compares the items themselves
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    // Compares the keys selected from the items
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        // Two items whose keys are both null count as matching here, because null == null.
        val result = keySelector(oldItem) == keySelector(newItem)
        return result
    }

}
