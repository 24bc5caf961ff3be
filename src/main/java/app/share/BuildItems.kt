package app.share

/**
 * The list that [block] fills.
 */
fun <T> buildItems(block: ListBuilder<T>.() -> Unit): List<T> = ListBuilder<T>().apply(block)
