/*
 * Feeds a RecyclerView list of decks, picking a large public-deck row or a pro-deck row for each
 * item. Each row is bound with whether its id equals selectedDeckId. Setting selectedDeckId does
 * not notify the list by itself, so rows show it only when they are bound again.
 */
package app.decks.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.adapter.EmptyViewAdapter
import com.fenbevex.app.R
import deck.Deck2 as Deck
import deck.PublicDeck

class DeckListAdapter(context: Context, val deckClicks: (Deck) -> Unit, val importDeckClicks: (Deck) -> Unit) : EmptyViewAdapter<Deck, DeckViewHolder<Deck>>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are the same item when ids match and unchanged when the decks are equal, so an
         * edited deck with the same id is rebound in place rather than removed and reinserted.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Deck>() {
            override fun areContentsTheSame(oldItem: Deck, newItem: Deck): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: Deck, newItem: Deck): Boolean = oldItem.id == newItem.id
        }
    }

    val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        setHasStableIds(true)
    }

    var selectedDeckId: String? = null

    override fun getItemId(position: Int): Long = currentList[position].id.hashCode().toLong()

    /**
     * Type 0 pairs with LargeDeckViewHolder in onCreateViewHolder; every other deck type gets the
     * pro row.
     */
    override fun getItemViewType(position: Int): Int = if (currentList[position] is PublicDeck) 0 else 1

    override fun onBindViewHolder(holder: DeckViewHolder<Deck>, position: Int) {
        val deck = currentList[position]
        holder.bind(deck, deck.id == selectedDeckId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeckViewHolder<Deck> {
        return when (viewType) {
            0 -> DeckViewHolder.LargeDeckViewHolder(inflater.inflate(R.layout.item_explore_deck_large, parent, false), deckClicks, importDeckClicks)
            else -> DeckViewHolder.ProDeckViewHolder(inflater.inflate(R.layout.item_explore_pro_deck, parent, false), deckClicks, importDeckClicks)
        }
    }
}
