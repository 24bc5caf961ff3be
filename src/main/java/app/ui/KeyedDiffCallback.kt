package app.ui

import androidx.recyclerview.widget.n_2

class KeyedDiffCallback(private val keySelector: (item: Any) -> Any?) : n_2.e_2<Any>() {

    // Compares the items themselves
    override fun a(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    // Compares the keys selected from the items
    override fun b(oldItem: Any, newItem: Any): Boolean {
        // Two items whose keys are both null count as matching here, because null == null.
        val result = keySelector(oldItem) == keySelector(newItem)
        return result
    }

}
