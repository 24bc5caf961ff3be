package app.ui.adapter

/**
 * A list item that ItemDiffCallback can compare: first whether two items are the same one, then
 * whether the same one shows the same content.
 */
interface DiffItem {

    fun isSameItem(new: DiffItem): Boolean

    fun isContentSame(new: DiffItem): Boolean
}
