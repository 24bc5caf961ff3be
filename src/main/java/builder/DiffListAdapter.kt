/*
 * Adapter for the builder list that diffs BuilderItem rows and creates a header or card holder for
 * each row. The layout resource serves as the view type, so onCreateViewHolder maps it back to a
 * ViewType to choose the holder. The click callbacks are passed into each card holder.
 */
package builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards.StackedCard
import app.ui.ItemDiffCallback
import app.ui.adapter.EmptyViewAdapter
import builder.BuilderViewHolder.CardViewHolder
import builder.BuilderViewHolder.HeaderViewHolder
import builder.BuilderViewHolder.ViewType
import com.google.android.material.card.MaterialCardView

class DiffListAdapter(
    context: Context,
    private val onCardClickListener: (StackedCard, MaterialCardView) -> Unit,
    private val onCardLongClickListener: (StackedCard, MaterialCardView) -> Boolean
) : EmptyViewAdapter<BuilderItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    private val inflater = LayoutInflater.from(context)

    init {
        // Stable ids come from each item's id, which lets RecyclerView keep views and animations
        // tied to the same row across updates.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = currentList[position].id

    override fun getItemViewType(position: Int) = currentList[position].layoutRes

    /**
     * The unchecked cast holds because each holder was created for this position's layout, so its
     * item type matches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            (holder as BuilderViewHolder<BuilderItem>).bind(currentList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(viewType, parent, false)

        // The view type is the layout resource of the item.
        val type = ViewType.valuesLazy.firstOrNull { it.layoutRes == viewType }
            ?: throw EnumConstantNotPresentException(ViewType::class.java, viewType.toString())

        return when (type) {
            ViewType.HEADER -> HeaderViewHolder(view)
            ViewType.CARD -> CardViewHolder(view, onCardClickListener, onCardLongClickListener)
        }
    }

}
