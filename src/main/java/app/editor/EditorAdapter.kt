/*
 * Turns a list of EditorItem values into RecyclerView rows. Each item's layout resource id serves
 * as its view type, and onCreateViewHolder maps that id back to an ItemViewHolder.ViewType to pick
 * the holder to build. Stable row ids come from each item's itemId, and list diffing goes through
 * ItemDiffCallback via the EmptyViewAdapter base. The increment and decrement callbacks given to
 * the constructor are handed to every card holder, so clicks on variation rows reach this
 * adapter's owner.
 */
package app.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemDiffCallback
import app.ui.adapter.EmptyViewAdapter
import model.ExpansionCard as ExpansionCard2

class EditorAdapter(
    context: Context,
    private val onIncrementClicked: (variation: ExpansionCard2.Variation, count: Int) -> Unit,
    private val onDecrementClicked: (variation: ExpansionCard2.Variation, count: Int) -> Unit,
) : EmptyViewAdapter<EditorItem, RecyclerView.ViewHolder>(
    diffCallback = ItemDiffCallback()
) {

    private val inflater = LayoutInflater.from(context)

    init {
        // With stable ids on, RecyclerView keys rows by getItemId, so two items with the same
        // itemId would be treated as one row.
        setHasStableIds(true)
    }

    override fun getItemId(i: Int): Long {
        return getItem(i).itemId
    }

    override fun getItemViewType(i: Int): Int {
        // The layout id is returned as the view type so onCreateViewHolder can inflate it directly
        // without a second lookup.
        return getItem(i).layoutId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<EditorItem>).bind(
            getItem(position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(
            viewType,
            parent,
            false
        )
        // Any layoutId an EditorItem reports must equal some ViewType's layoutId, otherwise row
        // creation throws EnumConstantNotPresentException.
        val type = ItemViewHolder.ViewType.allValues.find {
            it.layoutId == viewType
        } ?: throw EnumConstantNotPresentException(
            ItemViewHolder.ViewType::class.java,
            "$viewType"
        )
        return when (type) {
            ItemViewHolder.ViewType.HEADER -> {
                ItemViewHolder.HeaderViewHolder(
                    itemView = view
                )
            }

            ItemViewHolder.ViewType.VARIATION -> {
                ItemViewHolder.CardViewHolder(
                    itemView = view,
                    onIncrementClicked = onIncrementClicked,
                    onDecrementClicked = onDecrementClicked
                )
            }

            ItemViewHolder.ViewType.DISCLAIMER -> {
                ItemViewHolder.DisclaimerViewHolder(
                    itemView = view
                )
            }
        }
    }

}
