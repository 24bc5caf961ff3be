/*
 * Sizes grid cells: header items fill the whole row and card items take one column, read from the
 * current list of the cards recycler's adapter.
 */
package app.callatra

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import builder.BuilderItem
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity

internal class CardSpanSizeLookup(
  private val layoutManager: GridLayoutManager,
  private val activity: CallaTraActivity
) : GridLayoutManager.SpanSizeLookup() {
  override fun getSpanSize(position: Int): Int {
    val recycler = activity.findViewById<RecyclerView>(R.id.cardsRecycler)
    val adapter = recycler.adapter
    @Suppress("UNCHECKED_CAST")
    val listAdapter = adapter as ListAdapter<BuilderItem, RecyclerView.ViewHolder>
    // With a span count of 3, a header takes 3 columns and each card 1, so three cards share a
    // row.
    return when (val item = listAdapter.currentList[position]) {
      is BuilderItem.HeaderItem -> layoutManager.spanCount
      is BuilderItem.CardItem -> 1
    }
  }
}
