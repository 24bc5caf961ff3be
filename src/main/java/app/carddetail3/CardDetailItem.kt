/*
 * Models the entries of a card detail list as a sealed hierarchy that a diffing adapter can
 * compare. isSameItem matches entries by itemId alone, and each subtype supplies its own
 * isContentSame and layout. The header, collection count and marketplace entries use fixed ids,
 * while detail rows and related-card entries take ids from whoever builds them.
 */
package app.carddetail3

import androidx.annotation.StringRes
import app.cards.Card
import app.ui.adapter.DiffItem
import com.fenbevex.app.R
import com.fenbevex.model.Attribute
import com.fenbevex.model.LinkMarker
import com.fenbevex.model.Race

sealed class CardDetailItem : DiffItem {

    /**
     * Identity key for diffing: any two CardDetailItems with equal itemId count as the same item,
     * even when their subtypes differ.
     */
    abstract val itemId: Long

    abstract val layoutRes: Int
    /**
     * Width in span units. Items default to 6, while DetailRow lowers its default to 2, so three
     * default rows together match one 6-unit item.
     */
    open val spanCount = 6

    override fun isSameItem(new: DiffItem) = new is CardDetailItem && new.itemId == itemId

    data class DetailHeader(val card: Card) : CardDetailItem() {
        override val itemId get() = 0L
        override val layoutRes get() = R.layout.item_card_detail_header
        /**
         * Uses data-class equality, so a change to any property of card marks the header as
         * changed.
         */
        override fun isContentSame(new: DiffItem) = new is DetailHeader && new == this
    }

    data class Marketplace(val prices: Card.Pricing) : CardDetailItem() {
        override val itemId get() = 102L
        override val layoutRes get() = R.layout.item_card_detail_marketplace
        override fun isContentSame(new: DiffItem) = new is Marketplace && new.prices == prices
    }

    data class CollectionCount(val count: Int) : CardDetailItem() {
        override val itemId get() = 101L
        override val layoutRes get() = R.layout.item_card_detail_collection_count
        override fun isContentSame(new: DiffItem) = new is CollectionCount && new.count == count
    }

    /**
     * Title and span belong to each row, but no isContentSame compares them. Each subclass checks
     * only its own payload, so a new title with the same payload is not seen as a content change.
     */
    sealed class DetailRow(
        override val itemId: Long,
        @StringRes val titleResId: Int,
        override val spanCount: Int = 2
    ) : CardDetailItem() {

        override val layoutRes get() = R.layout.item_card_detail_attribute

        class AttributeRow(
            id: Long,
            val attribute: Attribute
        ) : DetailRow(id, R.string.card_detail_attribute_attribute_title) {
            override fun isContentSame(new: DiffItem) = new is AttributeRow && new.attribute == attribute
        }
        class LinkArrowsRow(
            id: Long,
            val linkMarkers: List<LinkMarker>
        ) : DetailRow(id, R.string.card_detail_attribute_link_arrows_title) {
            override fun isContentSame(new: DiffItem) = new is LinkArrowsRow && new.linkMarkers == linkMarkers
        }
        class RaceRow(
            id: Long,
            val race: Race
        ) : DetailRow(id, R.string.card_detail_attribute_race_title) {
            override fun isContentSame(new: DiffItem) = new is RaceRow && new.race == race
        }
        class TextRow(
            id: Long,
            @StringRes titleResId: Int,
            val text: String,
            spanCount: Int = 2
        ) : DetailRow(id, titleResId, spanCount) {
            override fun isContentSame(new: DiffItem) = new is TextRow && new.text == text
        }

        /**
         * Has id 0, no title resource and span 0, and any other PlaceholderRow counts as having
         * the same content.
         */
        class PlaceholderRow: DetailRow(0, 0, 0) {
            override fun isContentSame(new: DiffItem) = new is PlaceholderRow
        }
    }

    data class RelatedCards<C>(
        override val itemId: Long,
        @StringRes val titleResId: Int,
        val cards: List<C>,
        val urlSelector: (C) -> String?
    ) : CardDetailItem() {
        override val layoutRes get() = R.layout.item_card_detail_related_cards
        /**
         * Only cards is compared, so a change to titleResId or urlSelector alone does not count as
         * a content change.
         */
        override fun isContentSame(new: DiffItem) = new is RelatedCards<*> && new.cards == cards
    }

}
