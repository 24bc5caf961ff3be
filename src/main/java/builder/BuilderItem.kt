/*
 * Rows of the builder list, either a section header or a card, shaped for diffing by a list
 * adapter. isSameItem matches rows by id, isContentSame by data-class equality, and layoutRes
 * tells which layout the row uses.
 */
package builder

import androidx.annotation.StringRes
import app.cards.StackedCard
import app.ui.adapter.DiffItem
import com.fenbevex.app.R

sealed class BuilderItem : DiffItem {

    abstract val id: Long

    abstract val layoutRes: Int

    override fun isSameItem(other: DiffItem) = other is BuilderItem && other.id == id

    data class HeaderItem(
        @StringRes val titleResId: Int,
        val count: Int
    ) : BuilderItem() {

        /**
         * The title string resource id doubles as the row id, so two headers with the same title
         * count as the same row.
         */
        override val id: Long
            get() = titleResId.toLong()

        override val layoutRes = R.layout.item_builder_card_header

        override fun isContentSame(other: DiffItem) = other is HeaderItem && other == this

        override fun toString() = "Header(titleResId=$titleResId, count=$count)"

    }

    data class CardItem(
        val card: StackedCard,
        val isEditing: Boolean,
        val isFocused: Boolean
    ) : BuilderItem() {

        override val id: Long
            get() = card.card.cardId

        override val layoutRes = R.layout.item_builder_card

        override fun isContentSame(other: DiffItem) = other is CardItem && other == this

        override fun toString() = "Card(card=$card, isEditing=$isEditing, isFocused=$isFocused)"

    }

}
