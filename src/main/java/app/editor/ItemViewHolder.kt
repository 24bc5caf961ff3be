/*
 * Holds the views of each editor row. Each holder looks up its child views once when built and
 * fills them in bind. ViewType links each layout resource to a holder kind, so the adapter can
 * pick a holder from a view type. All holders are typed on EditorItem and cast the item to the
 * subclass they expect, so binding an item of another kind throws ClassCastException.
 */
package app.editor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R
import model.ExpansionCard as ExpansionCard2

sealed class ItemViewHolder<I : EditorItem>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: I)

    /**
     * These layout ids must match the layoutId values the EditorItem subclasses report, or the
     * adapter cannot find a holder for a row.
     */
    enum class ViewType(val layoutId: Int) {
        HEADER(R.layout.item_collection_card_editor_header),
        VARIATION(R.layout.item_collection_card_variation_editor),
        DISCLAIMER(R.layout.item_collection_card_editor_cache_disclaimer);

        companion object {
            // Cached copy of the constants, used to look a type up by its layout id.
            val allValues by lazy { values() }
        }
    }

    class HeaderViewHolder(itemView: View) : ItemViewHolder<EditorItem>(itemView) {
        val divider: View = itemView.findViewById(R.id.divider)
        val titleView: TextView = itemView.findViewById(android.R.id.text1)
        override fun bind(item: EditorItem) {
            item as EditorItem.Header
            titleView.text = item.title
            // The divider is hidden for the first header so that no line is drawn above the top
            // section.
            divider.setVisibility(
                if (item.isFirst) View.GONE else View.VISIBLE
            )
        }
    }

    class CardViewHolder(
        itemView: View,
        val onIncrementClicked: (variation: ExpansionCard2.Variation, count: Int) -> Unit,
        val onDecrementClicked: (variation: ExpansionCard2.Variation, count: Int) -> Unit,
    ) : ItemViewHolder<EditorItem>(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        val removeButton: ImageView = itemView.findViewById(R.id.actionRemoveCard)
        val addButton: ImageView = itemView.findViewById(R.id.actionAddCard)
        val countView: TextView = itemView.findViewById(R.id.count)
        override fun bind(item: EditorItem) {
            item as EditorItem.CollectionVariation
            val variation = item.variation
            titleView.text = variation.variation.rarity
            subtitleView.text = variation.variation.editionLabel
            countView.text = variation.count.toString()
            // Listeners are set again on every bind because holders are recycled, and each new
            // listener is built with the current item.
            addButton.setOnClickListener(ButtonClickListener(this, item))
            addButton.setOnLongClickListener(ButtonLongClickListener(this, item))
            // A disabled view gets no clicks, so decrement is not offered once the count is 0.
            removeButton.isEnabled = variation.count > 0
            removeButton.setOnClickListener(ActionClickListener(this, item))
            removeButton.setOnLongClickListener(ActionLongClickListener(this, item))
        }
    }

    class DisclaimerViewHolder(
        itemView: View
    ) : ItemViewHolder<EditorItem>(itemView) {
        override fun bind(item: EditorItem) {
            // The cast only checks the item type. This layout has no views that depend on the
            // item.
            item as EditorItem.DisclaimerItem
        }
    }
}
