/*
 * Shows a list of JallaBexItem rows in a RecyclerView, with ListAdapter working out row changes
 * through ItemDiffCallback. Each item's layout resource id serves as its view type.
 * onCreateViewHolder inflates that layout and maps it back to a ViewType entry to choose the
 * holder class. onBindViewHolder hands the item to that holder. User actions reach the caller
 * through the three constructor callbacks: the deck type toggle, checkbox changes routed by
 * position through checkedChangeHandler, and clicks on the new-deck row.
 */
package app.jallabex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.jallabex.JallaBexViewHolder.ViewType.DECK_OPTION
import app.jallabex.JallaBexViewHolder.ViewType.DECK_TYPE_TOGGLE
import app.jallabex.JallaBexViewHolder.ViewType.HEADER
import app.jallabex.JallaBexViewHolder.ViewType.LOADING
import app.jallabex.JallaBexViewHolder.ViewType.NEW_DECk
import deck.Deck
import deck.format.DeckSection
import app.ui.ItemDiffCallback

class JallaBexAdapter(
        context: Context,
        private val onAddToNewDeckClickListener: () -> Unit,
        private val onDeckTypeChangeListener: (DeckSection) -> Unit,
        private val onOptionCheckedChangeListener: (deck: Deck, isSelected: Boolean) -> Unit
) : ListAdapter<JallaBexItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Looks up the row by the adapter position the holder reports and forwards only DeckOption
     * rows, passing the deck itself rather than the index. Positions holding other item kinds are
     * ignored.
     */
    private val checkedChangeHandler = { position: Int, isChecked: Boolean ->
        val selectedDeckItem = currentList[position]
        if (selectedDeckItem is JallaBexItem.DeckOption) {
            onOptionCheckedChangeListener.invoke(selectedDeckItem.deck, isChecked)
        }
    }

    init {
        // Stable ids require getItemId to return the same value for the same logical row on every
        // list update, so they come from each JallaBexItem's own id.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = currentList[position].id

    /**
     * Returning the layout id as the view type lets onCreateViewHolder inflate the viewType value
     * directly with no separate lookup table.
     */
    override fun getItemViewType(position: Int) = currentList[position].layoutId

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created in onCreateViewHolder is an JallaBexViewHolder, so this cast holds
        // for views from this adapter.
        holder as JallaBexViewHolder<JallaBexItem>

        val currentItem = currentList[position]

        holder.bind(currentItem)

        // set any one-off listeners
        when (currentItem) {
            is JallaBexItem.NewDeckItem -> {
                holder.itemView.setOnClickListener { onAddToNewDeckClickListener.invoke() }
            }
            else -> {
                // Holders are recycled across item kinds, so a view that last showed the new-deck
                // row would keep its click handler unless it is cleared here.
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflater.inflate(viewType, parent, false)

        // Reverse lookup from layout id to ViewType; a layout with no matching entry throws. For
        // example, NewDeckItem reports R.layout.item_add_to_deck_new, which matches NEW_DECk and
        // produces a NewDeckViewHolder.
        return when (JallaBexViewHolder.ViewType.values().find { it.layoutRes == viewType } ?: throw EnumConstantNotPresentException(JallaBexViewHolder.ViewType::class.java, viewType.toString())) {
            DECK_TYPE_TOGGLE -> JallaBexViewHolder.DeckTypeViewHolder(inflate, onDeckTypeChangeListener)
            HEADER -> JallaBexViewHolder.HeaderViewHolder(inflate)
            DECK_OPTION -> JallaBexViewHolder.DeckOptionViewHolder(inflate, checkedChangeHandler)
            NEW_DECk -> JallaBexViewHolder.NewDeckViewHolder(inflate)
            LOADING -> JallaBexViewHolder.LoadingViewHolder(inflate)
        }
    }
}
