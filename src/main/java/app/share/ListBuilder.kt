/*
 * ArrayList used as a builder receiver; inside a block, +list appends all its elements.
 */
package app.share

class ListBuilder<T> : ArrayList<T>() {
    fun addAllItems(items: Collection<T>) {
        addAll(items)
    }

    operator fun List<T>.unaryPlus() {
        addAll(this)
    }
}
