/*
 * Shows a diffed list of StackedCard rows, each inflated from item_search_result and bound by
 * CardViewHolder; a tap on the row and a press of its add button both pass the row's card to the
 * matching constructor callback.
 */
package searchresults

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.cards.Card
import app.cards.StackedCard
import app.ui.CardViewHolder
import app.ui.adapter.EmptyViewAdapter
import com.fenbevex.app.R

/**
 * The search results: each card with the copies of it in the open deck. A tap opens the card, the
 * add button puts a copy in the deck.
 */
class SearchResultsAdapter(
    context: Context,
    private val onAdd: (Card) -> Unit,
    private val onClick: (Card) -> Boolean,
) : EmptyViewAdapter<StackedCard, SearchResultsAdapter.ViewHolder>(DIFF) {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_search_result, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.card.bind(item) { minCount = 0 }
        // Listeners are set on every bind, so a recycled row reports the item it shows now, not
        // one it showed before.
        holder.itemView.setOnClickListener { onClick(item.card) }
        holder.add.setOnClickListener { onAdd(item.card) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card = CardViewHolder(view)
        val add: ImageView = view.findViewById(R.id.actionAdd)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<StackedCard>() {
            // Rows with the same card id count as one item, so a change in its copies is an update
            // rather than a remove and an insert.
            override fun areItemsTheSame(oldItem: StackedCard, newItem: StackedCard) =
                oldItem.card.cardId == newItem.card.cardId

            override fun areContentsTheSame(oldItem: StackedCard, newItem: StackedCard) = oldItem == newItem
        }
    }
}
