/*
 * Defines the closed set of row kinds for the list. Every kind supplies an id for row identity, a
 * content check for diffing, and the layout that also acts as its view type. Single-instance rows
 * use fixed ids: DeckTypeToggle 0, NewDeckItem 1 and LoadingItem 2. Header and DeckOption ids come
 * from their data.
 */
package app.jallabex

import androidx.annotation.StringRes
import com.fenbevex.app.R
import deck.Deck
import deck.format.DeckSection
import app.ui.IdentifiableItem
import app.ui.adapter.DiffItem

sealed class JallaBexItem : IdentifiableItem() {
    abstract val layoutId: Int

    data class DeckTypeToggle(val deckType: DeckSection) : JallaBexItem() {
        override fun isContentSame(other: DiffItem) = other is DeckTypeToggle && other.deckType == deckType

        /**
         * The id is fixed, so a change of deck type keeps the same row. Because isContentSame
         * compares deckType, that row is rebound instead of being replaced.
         */
        override val id: Long
            get() = 0

        override val layoutId: Int
            get() = R.layout.item_add_to_deck_header

    }

    data class Header(@StringRes val titleResId: Int) : JallaBexItem() {
        override fun isContentSame(other: DiffItem) = other is Header && other.titleResId == titleResId

        /**
         * Int.hashCode returns the value itself, so this id equals the string resource id.
         */
        override val id: Long
            get() = titleResId.hashCode().toLong()

        override val layoutId: Int
            get() = R.layout.item_add_to_deck_header_single
    }

    data class DeckOption(val deck: Deck, val isSelected: Boolean) : JallaBexItem() {
        override fun isContentSame(other: DiffItem): Boolean {
            // Comparing isSelected as well as the deck means a selection change counts as a
            // content change and rebinds the row.
            return if (other is DeckOption) deck == other.deck && isSelected == other.isSelected else false
        }

        override val id: Long
            get() = deck.id.hashCode().toLong()

        override val layoutId: Int
            get() = R.layout.item_add_to_deck_deckoption
    }

    object NewDeckItem : JallaBexItem() {
        /**
         * A singleton with no data, so any comparison that reaches this check treats it as
         * unchanged.
         */
        override fun isContentSame(other: DiffItem) = true

        override val id: Long
            get() = 1

        override val layoutId: Int
            get() = R.layout.item_add_to_deck_new
    }

    companion object {
        /**
         * Factory helpers that only call the data class constructors.
         */
        fun HeaderItem(@StringRes titleRes: Int) = Header(titleRes)

        fun DeckOptionItem(deck: Deck, isSelected: Boolean) = DeckOption(deck, isSelected)
    }

    object LoadingItem : JallaBexItem() {
        override fun isContentSame(other: DiffItem) = other is LoadingItem

        override val id: Long
            get() = 2

        override val layoutId: Int
            get() = R.layout.item_add_to_deck_loading
    }
}
