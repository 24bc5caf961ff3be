/*
 * Gives each item in the detail grid the span count that its CardDetailItem reports, looked up by
 * position in the adapter's current list; an entry of any other type fails the cast.
 */
package app.carddetail2

import androidx.recyclerview.widget.GridLayoutManager
import app.carddetail3.CardDetailItem

class DetailSpanSizeLookup(private val fragment: CardDetailFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = (fragment.adapter.currentList[position] as CardDetailItem).spanCount
}
