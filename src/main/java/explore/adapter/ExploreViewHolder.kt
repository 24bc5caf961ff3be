/*
 * Holds the views for explore rows: a header holder that shows the title text, and a decks holder
 * that runs a nested RecyclerView of decks with a LinearSnapHelper. ViewType ties each holder kind
 * to its layout, which the adapter uses to choose a holder for an inflated view type.
 */
package explore.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper as z_2
import app.decks.ui.DeckListAdapter
import com.fenbevex.app.R
import deck.Deck2 as Deck

sealed class ExploreViewHolder<I : ExploreItem>(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: I)

    class HeaderViewHolder(itemView: View) : ExploreViewHolder<ExploreItem.HeaderItem>(itemView) {
        // The header layout's root must be a TextView, or construction throws ClassCastException.
        private val textView = itemView as TextView

        override fun bind(item: ExploreItem.HeaderItem) {
            textView.setText(item.titleRes)
        }
    }

    class DecksViewHolder(
        itemView: View,
        private val deckClicks: (Deck) -> Unit,
        private val importDeckClicks: (Deck) -> Unit
    ) : ExploreViewHolder<ExploreItem.DecksItem>(itemView) {

        private val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler)

        private val snapHelper = z_2()

        override fun bind(item: ExploreItem.DecksItem) {
            // The snap helper and nested adapter are set up only on the first bind; a recycled
            // holder reuses its existing adapter.
            if (recyclerView.adapter !is DeckListAdapter) {
                snapHelper.attachToRecyclerView(recyclerView)
                recyclerView.adapter = DeckListAdapter(itemView.context, deckClicks, importDeckClicks)
            }
            val adapter = this.recyclerView.adapter as DeckListAdapter
            val newSelectedId: String? = item.selectedId
            // The callback runs once the new list is applied, so the indices below are looked up
            // in the new list.
            adapter.submitList(item.decks) {
                // move the selection from the previously selected deck to the new one
                val current: List<Deck> = adapter.currentList
                // Read before selectedDeckId is overwritten; indexOfFirst gives -1 for a deck that
                // is absent, which skips its notify below.
                val oldSelectedIndex = current.indexOfFirst { it.id == adapter.selectedDeckId }
                val newSelectedIndex = current.indexOfFirst { it.id == newSelectedId }
                adapter.selectedDeckId = newSelectedId
                // Only the two affected rows are rebound: moving the selection from index 2 to 5
                // notifies exactly positions 2 and 5.
                if (oldSelectedIndex >= 0) adapter.notifyItemRangeChanged(oldSelectedIndex, 1, null)
                if (newSelectedIndex >= 0) adapter.notifyItemRangeChanged(newSelectedIndex, 1, null)
            }
        }
    }

    internal enum class ViewType(@LayoutRes val layoutRes: Int) {
        HEADER(R.layout.item_explore_header),
        DECKS(R.layout.item_explore_decks);

        companion object VT {
            // cached values() for view type lookups
            val valuesLazy = lazy { ViewType.values() }
        }
    }
}
