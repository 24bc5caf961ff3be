package app.carddetail3

/** The adapter's stable id of an item: its itemId. */
fun CardDetailItem.getItemId(): Long = itemId

/** The adapter's view type of an item: the layout it inflates. */
fun CardDetailItem.getViewType(): Int = layoutRes
