/*
 * Binds each StackedCard into an item_builder_card cell through CardViewHolder and wires the cell
 * to ItemClickAction and, when a long-press callback exists, to ItemLongClickListener, both given
 * this adapter and the item; ItemActions keeps the callbacks themselves.
 */
package ui.actions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.cards.Card
import app.cards.StackedCard
import app.ui.CardViewHolder
import com.fenbevex.app.R

/** A grid of card cells; a tap (and a long press, when given) hands the card on. */
class CardListAdapter(
    context: Context,
    onItemClick: (Card) -> Unit,
    onItemLongClick: ((Card) -> Boolean)?,
) : ItemActions(onItemClick, onItemLongClick, SameCard) {
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_builder_card, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binder.bind(item) {}
        holder.binder.cardView.setOnClickListener(ItemClickAction(this, item))
        // With no long-press callback the listener is set to null, so a recycled cell drops any
        // listener it had before.
        holder.binder.cardView.setOnLongClickListener(onItemLongClick?.let { ItemLongClickListener(this, item) })
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val binder = CardViewHolder(view)
    }

    private object SameCard : DiffUtil.ItemCallback<StackedCard>() {
        /**
         * Cells match by card id; equality of the whole StackedCard decides whether a cell is
         * rebound.
         */
        override fun areItemsTheSame(oldItem: StackedCard, newItem: StackedCard) = oldItem.card.cardId == newItem.card.cardId
        override fun areContentsTheSame(oldItem: StackedCard, newItem: StackedCard) = oldItem == newItem
    }
}
