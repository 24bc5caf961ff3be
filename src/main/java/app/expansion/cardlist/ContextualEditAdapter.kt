/*
 * A ListAdapter that diffs lists of counted variations and binds each one to a row showing rarity,
 * edition label and count. A click calls the matching constructor callback with the row's item and
 * a step of 1. The adapter never changes counts itself, so the caller must submit a new list
 * before a row shows a new number.
 */
package app.expansion.cardlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.expansion.cardlist.CountedExpansionCard.CountedVariation
import com.fenbevex.app.R

/**
 * The edit rows of the card selected on the expansion screen: one per printing, with the copies
 * collected and a button each to add or remove one.
 */
class ContextualEditAdapter(
    context: Context,
    private val onIncrement: (CountedVariation, Int) -> Unit,
    private val onDecrement: (CountedVariation, Int) -> Unit,
) : ListAdapter<CountedVariation, ContextualEditAdapter.ViewHolder>(DIFF) {

    /**
     * Made once from the constructor's context and reused for every row.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_collection_card_variation_editor, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Read at bind time. The listeners capture this item, so a click reports the item as last
        // bound until a rebind replaces it.
        val item = getItem(position)
        holder.title.text = item.variation.rarity
        holder.subtitle.text = item.variation.editionLabel
        holder.count.text = item.count.toString()
        holder.add.setOnClickListener { onIncrement(item, 1) }
        // Nothing to remove at 0 copies.
        holder.remove.isEnabled = item.count > 0
        // The listener is set even when the button is disabled; a disabled view does not deliver
        // clicks.
        holder.remove.setOnClickListener { onDecrement(item, 1) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val count: TextView = view.findViewById(R.id.count)
        val add: ImageView = view.findViewById(R.id.actionAddCard)
        val remove: ImageView = view.findViewById(R.id.actionRemoveCard)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CountedVariation>() {
            override fun areItemsTheSame(oldItem: CountedVariation, newItem: CountedVariation) =
                oldItem.variation == newItem.variation

            override fun areContentsTheSame(oldItem: CountedVariation, newItem: CountedVariation) =
                oldItem == newItem
        }
    }
}
