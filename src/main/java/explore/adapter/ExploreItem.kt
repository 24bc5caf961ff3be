/*
 * Models explore rows as a sealed hierarchy: headers carrying a title string resource, and deck
 * rows carrying one feed source's decks plus the selected deck id. Each row supplies the layout
 * used as its view type and an id used for diffing and stable ids.
 */
package explore.adapter

import androidx.annotation.StringRes
import app.comment.FeedSource
import app.ui.adapter.DiffItem
import com.fenbevex.app.R
import deck.Deck2 as Deck

sealed class ExploreItem : DiffItem {

    abstract val layout: Int

    /**
     * Identity uses only the id. Content changes are left to isContentSame.
     */
    override fun isSameItem(new: DiffItem): Boolean {
        return new is ExploreItem && new.id == id
    }

    abstract val id: Long

    class HeaderItem(@StringRes val titleRes: Int) : ExploreItem() {
        override fun isContentSame(new: DiffItem): Boolean {
            return new is HeaderItem && new.titleRes == titleRes
        }

        /**
         * The string resource value is the id, so two headers with the same title share an id.
         */
        override val id: Long
            get() = titleRes.toLong()

        override val layout: Int
            get() = R.layout.item_explore_header
    }

    class DecksItem(val origin: FeedSource, val decks: List<Deck>, val selectedId: String?) : ExploreItem() {
        override fun isContentSame(new: DiffItem): Boolean {
            // A change in the deck list or the selection rebinds the row; origin is not compared
            // because it already fixes the id.
            return new is DecksItem && new.decks == decks && new.selectedId == selectedId
        }

        override val id: Long
            get() = origin.ordinal.toLong()

        override val layout: Int
            get() = R.layout.item_explore_decks
    }

}
