/*
 * Binds the deck's StackedCard tiles through CardViewHolder, marking as selected and highlighted
 * each tile whose card id equals the id fixed at construction; clicks go to ItemClickListener with
 * this adapter and the item.
 */
package ui.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cards.Card
import app.cards.StackedCard
import app.ui.CardViewHolder
import com.fenbevex.app.R

/**
 * The cards of the master card picker, one tile per card of the deck with the current master card
 * checked; a tap hands the card to onItemSelected.
 */
class CardPickerAdapter(
    context: Context,
    private val selectedCardId: Long,
    onItemSelected: (Card) -> Unit,
) : ListAdapter<StackedCard, CardPickerAdapter.Holder>(SameCard) {
    /**
     * Exposed as a plain field, so Java callers read it without a getter.
     */
    @JvmField
    val onCardClick: (Card) -> Unit = onItemSelected
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_builder_card, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // The selection is fixed for the adapter's life, so marking another card needs a new
        // adapter; a repeated card id would mark every tile that has it.
        val picked = item.card.cardId == selectedCardId
        holder.binder.bind(item) {
            selected = picked
            highlighted = picked
        }
        holder.binder.cardView.setOnClickListener(ItemClickListener(this, item))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val binder = CardViewHolder(view)
    }

    private object SameCard : DiffUtil.ItemCallback<StackedCard>() {
        /**
         * Same card id means same tile.
         */
        override fun areItemsTheSame(oldItem: StackedCard, newItem: StackedCard) = oldItem.card.cardId == newItem.card.cardId
        override fun areContentsTheSame(oldItem: StackedCard, newItem: StackedCard) = oldItem == newItem
    }
}
