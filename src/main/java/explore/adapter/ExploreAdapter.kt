/*
 * Feeds explore rows into a RecyclerView, using each row's layout resource as its view type and
 * its id as the stable id. onCreateViewHolder inflates that layout and maps it back to a header or
 * decks holder, and onBindViewHolder hands the row to that holder. The deck and import click
 * callbacks are passed through to every decks holder.
 */
package explore.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.ItemDiffCallback
import app.ui.adapter.EmptyViewAdapter
import deck.Deck2 as Deck

class ExploreAdapter(context: Context,
                             private val deckClicks: (Deck) -> Unit,
                             private val importDeckClicks: (Deck) -> Unit
) : EmptyViewAdapter<ExploreItem, ExploreViewHolder<*>>(ItemDiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    init {
        // Stable ids come from ExploreItem.id: the title resource for headers and the feed source
        // ordinal for deck rows.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = getItem(position).id

    override fun getItemViewType(position: Int): Int = getItem(position).layout

    override fun onBindViewHolder(holder: ExploreViewHolder<*>, position: Int) {
        // The holder was built from this position's view type, which is the item's layout, so its
        // item type matches; the cast only lets bind be called generically.
        @Suppress("UNCHECKED_CAST") holder as ExploreViewHolder<ExploreItem>
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreViewHolder<*> {
        val itemView = inflater.inflate(viewType, parent, false)
        // the view type is the layout resource of the item
        val type = ExploreViewHolder.ViewType.valuesLazy.value.find { it.layoutRes == viewType }
                ?: throw EnumConstantNotPresentException(ExploreViewHolder.ViewType::class.java, "could not find view type for $viewType")
        // The when is exhaustive over ViewType, so a new enum constant needs a branch here.
        return when (type) {
            ExploreViewHolder.ViewType.HEADER -> ExploreViewHolder.HeaderViewHolder(itemView)
            ExploreViewHolder.ViewType.DECKS -> ExploreViewHolder.DecksViewHolder(itemView, deckClicks, importDeckClicks)
        }
    }
}
