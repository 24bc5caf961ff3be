/*
 * Models each row of a preview detail list as a sealed subtype that pairs a layout resource with a
 * row id and the data the row shows. A differ can match old and new rows through isSameItem, which
 * compares only itemId. It then calls isContentSame, where each subtype compares just the fields
 * it holds that matter for display and returns false for any other type.
 */
package app.detail

import app.comment.Comment
import app.pricing.PriceSource
import com.fenbevex.app.R
import app.ui.adapter.DiffItem
import deck.Author
import deck.Rating
import deck.format.Price
import org.threeten.bp.LocalDateTime as Timestamp

sealed class PreviewInfoItem : DiffItem {
    /**
     * Every subtype except CommentItem returns a fixed constant from 0 to 9, so two rows of the
     * same fixed kind always count as the same item. CommentItem derives its id from its comment
     * instead.
     */
    abstract fun itemId(): Long

    /**
     * The row's layout, which is also its view type.
     */
    abstract fun getLayoutRes(): Int

    /**
     * Identity rests on itemId alone, even across subclasses. isContentSame then decides whether
     * a matched row is rebound.
     */
    override fun isSameItem(other: DiffItem): Boolean =
        when (other) {
            is PreviewInfoItem -> other.itemId() == itemId()
            else -> false
        }

    /**
     * A singleton with no data, so once it is matched by id its content is always treated as
     * unchanged and never rebound.
     */
    object LoadingItem : PreviewInfoItem() {
        override fun itemId(): Long = 2
        override fun getLayoutRes(): Int = R.layout.item_preview_info_loading
        override fun isContentSame(other: DiffItem): Boolean = true
    }

    class HeroItem(
        val imageUrl: String
    ) : PreviewInfoItem() {
        override fun itemId(): Long = 0

        override fun getLayoutRes(): Int = R.layout.item_preview_info_hero

        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is HeroItem -> other.imageUrl == imageUrl
                else -> false
            }
    }

    class NameItem(
        val name: String
    ) : PreviewInfoItem() {
        override fun itemId(): Long = 1

        override fun getLayoutRes(): Int = R.layout.item_preview_info_name

        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is NameItem -> other.name == name
                else -> false
            }
    }

    class AuthorItem(
        val author: Author,
        val lastUpdated: Timestamp,
        val rating: Rating?
    ) : PreviewInfoItem() {
        override fun itemId(): Long = 3

        override fun getLayoutRes(): Int = R.layout.item_preview_info_author

        /**
         * Only the author's name and avatar URL, the rating's score and the caller's own vote, and
         * the update time are compared, so other fields of Author or Rating never cause a rebind.
         * A null rating on both sides compares equal, while null against a present rating does
         * not.
         */
        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is AuthorItem ->
                    other.author.authorName == author.authorName &&
                        other.author.authorAvatarUrl == author.authorAvatarUrl &&
                        other.rating?.score == rating?.score &&
                        other.rating?.yourVoteValue == rating?.yourVoteValue &&
                        other.lastUpdated == lastUpdated
                else -> false
            }
    }

    class TagsItem(
        val tags: List<String>
    ) : PreviewInfoItem() {
        override fun itemId(): Long = 4

        override fun getLayoutRes(): Int = R.layout.item_preview_info_tags

        /**
         * List equality is element by element, so the same tags in a different order count as
         * changed content.
         */
        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is TagsItem -> other.tags == tags
                else -> false
            }
    }

    class DescriptionItem(
        val description: String
    ) : PreviewInfoItem() {
        override fun itemId(): Long = 5

        override fun getLayoutRes(): Int = R.layout.item_preview_info_description

        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is DescriptionItem -> other.description == description
                else -> false
            }
    }

    class ImportActionItem(
        val enabled: Boolean,
        val visible: Boolean
    ) : PreviewInfoItem() {
        override fun itemId(): Long = 6

        override fun getLayoutRes(): Int = R.layout.item_preview_info_import_action

        /**
         * A change in either flag rebinds the row, for example enabled going from true to false
         * while visible stays true.
         */
        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is ImportActionItem -> other.enabled == enabled && other.visible == visible
                else -> false
            }
    }

    class CostsItem(
        val vendor: PriceSource,
        val price: Price
    ) : PreviewInfoItem() {
        override fun itemId(): Long = 7

        override fun getLayoutRes(): Int = R.layout.item_preview_info_costs

        /**
         * Relies on the equals of Price and PriceSource to detect a changed amount or vendor.
         */
        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is CostsItem -> other.price == price && other.vendor == vendor
                else -> false
            }
    }

    class CommentHeaderItem(
        val count: Int
    ) : PreviewInfoItem() {
        override fun itemId(): Long = 8

        override fun getLayoutRes(): Int = R.layout.item_preview_info_comment_header

        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is CommentHeaderItem -> other.count == count
                else -> false
            }

    }

    object AddCommentActionItem : PreviewInfoItem() {
        override fun itemId(): Long = 9

        override fun getLayoutRes(): Int = R.layout.item_preview_info_add_comment_action
        override fun isContentSame(other: DiffItem): Boolean = true
    }

    class CommentItem(
        val comment: Comment,
        val flagged: Boolean
    ) : PreviewInfoItem() {
        /**
         * The comment's id is hashed to an Int and widened to Long, so the same comment keeps its
         * row identity across updates. A changed comment or flag then only rebinds the row.
         */
        override fun itemId(): Long = comment.commentId.hashCode().toLong()

        override fun getLayoutRes(): Int = R.layout.item_preview_info_comment

        override fun isContentSame(other: DiffItem): Boolean =
            when (other) {
                is CommentItem -> other.comment == comment && other.flagged == flagged
                else -> false
            }
    }

}
