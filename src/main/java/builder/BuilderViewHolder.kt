/*
 * View holders for the builder list's two row kinds, each typed to the item it binds. Headers show
 * a title resource and a count. Card rows hand binding to the shared app.ui.CardViewHolder and
 * wire click and long-click callbacks. ViewType links each layout resource to a holder kind.
 */
package builder

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.cards.StackedCard
import builder.BuilderItem.CardItem
import builder.BuilderItem.HeaderItem
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R

sealed class BuilderViewHolder<I : BuilderItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: I)

    class HeaderViewHolder(itemView: View) : BuilderViewHolder<HeaderItem>(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val countView = itemView.findViewById<TextView>(R.id.count)

        override fun bind(item: HeaderItem) {
            titleView.setText(item.titleResId)
            countView.text = item.count.toString()
        }

    }

    class CardViewHolder(
        itemView: View,
        private val onCardClickListener: (StackedCard, MaterialCardView) -> Unit,
        private val onCardLongClickListener: (StackedCard, MaterialCardView) -> Boolean
    ) : BuilderViewHolder<CardItem>(itemView) {

        /**
         * Wraps the same item view, so this class only adapts CardItem state onto it.
         */
        private val binder = app.ui.CardViewHolder(itemView)

        override fun bind(item: CardItem) {
            // Editing maps to selected and focus maps to highlighted; minCount is set to 0 for
            // every builder card.
            binder.bind(item.card) {
                selected = item.isEditing
                highlighted = item.isFocused
                minCount = 0
            }
            // Listeners are reset on each bind, so recycled views report the item currently bound
            // and not an earlier one.
            binder.cardView.run {
                setOnClickListener { onCardClickListener(item.card, it as MaterialCardView) }
                setOnLongClickListener {
                    onCardLongClickListener(item.card, it as MaterialCardView)
                }
            }
        }

    }

    enum class ViewType(@LayoutRes val layoutRes: Int) {
        HEADER(R.layout.item_builder_card_header),
        CARD(R.layout.item_builder_card);

        companion object {
            val valuesLazy by lazy { values() }
        }
    }

}
