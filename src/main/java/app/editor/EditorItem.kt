/*
 * Defines the three kinds of editor rows, each giving a row id and a layout resource that also
 * serves as its view type. Diff identity compares only itemId, while each subclass decides what
 * counts as equal content.
 */
package app.editor

import app.expansion.cardlist.CountedExpansionCard
import app.expansion.cardlist.VariationBinder
import app.share.Hasher
import app.ui.adapter.DiffItem
import com.fenbevex.app.R

sealed class EditorItem : DiffItem {

    abstract val itemId: Long

    abstract val layoutId: Int

    override fun isSameItem(new: DiffItem): Boolean {
        return new is EditorItem && new.itemId == itemId
    }

    data class Header(
        val title: String,
        val isFirst: Boolean
    ) : EditorItem() {
        /**
         * The id is the title's hash, so two headers with the same title get the same id.
         */
        override val itemId: Long
            get() = title.hashCode().toLong()

        override val layoutId: Int
            get() = R.layout.item_collection_card_editor_header

        override fun isContentSame(new: DiffItem): Boolean {
            return new is Header && new.title == title && new.isFirst == isFirst
        }
    }

    data class CollectionVariation(
        val variation: CountedExpansionCard.CountedVariation
    ) : EditorItem() {
        /**
         * A fresh Hasher is filled through VariationBinder on every read, so the id is recomputed
         * each time the adapter asks for it.
         */
        override val itemId: Long
            get() {
                val hasher = Hasher()
                VariationBinder(variation).invoke(hasher)
                return hasher.hash.toLong()
            }

        override val layoutId: Int
            get() = R.layout.item_collection_card_variation_editor

        override fun isContentSame(new: DiffItem): Boolean {
            // Data class equality compares the wrapped variation by its own equals, so any change
            // it sees makes the row rebind under the same id.
            return new is CollectionVariation && new == this
        }
    }

    class DisclaimerItem : EditorItem() {
        override val itemId: Long
            get() = 0L
        override val layoutId: Int
            get() = R.layout.item_collection_card_editor_cache_disclaimer

        override fun isContentSame(new: DiffItem): Boolean {
            return new is DisclaimerItem
        }


    }

}
