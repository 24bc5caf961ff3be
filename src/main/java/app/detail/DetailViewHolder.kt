/*
 * Renders the rows of a RecyclerView detail list, with one nested holder for each PreviewInfoItem
 * subtype. Each holder takes its views from itemView once, either by casting the root or by
 * looking them up by id. Its bind then copies the item's data into those views. User actions leave
 * through function callbacks passed to the constructors, and most of these are wired once in init.
 * CommentHolder instead rewires its buttons on every bind, because each click must carry the
 * current comment. The pricing row's vendor popup sends menu clicks through VendorMenuListener
 * back to that holder's vendorChangeListener.
 */
package app.detail

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.fenbevex.app.R

import app.comment.Comment
import app.comment.Vote
import app.extensions.DateConverter
import app.extensions.getColorFromAttr
import app.pricing.PriceSource

import app.ui.holder.getString

/**
 * The type parameter ties each subclass to the one item type it renders, so its bind receives that
 * type without casts.
 */
sealed class DetailViewHolder<I: PreviewInfoItem>(itemView: View): RecyclerView.ViewHolder(itemView) {
    class HtmlHolder(itemView: View) : DetailViewHolder<PreviewInfoItem.DescriptionItem>(itemView) {
        /**
         * The layout root is itself the TextView, so the cast replaces an id lookup; a root of
         * another type would throw ClassCastException when the holder is built.
         */
        private val text = itemView as TextView
        override fun bind(item: PreviewInfoItem.DescriptionItem) {
            // Html.fromHtml with flags exists only from API 24 (N). Older devices fall back to the
            // single-argument form, which is deprecated on newer ones.
            text.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(item.description)
            }
            // Without LinkMovementMethod, the link spans produced from the HTML are drawn but do
            // nothing when tapped.
            text.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Shows the price total for a vendor, an optional collection discount and a purchase button.
     * vendorChangeListener is public so VendorMenuListener can call it, and its Boolean result
     * becomes the menu click result.
     */
    class PricingHolder(
        itemView: View,
        val vendorChangeListener: (PriceSource) -> Boolean,
        private val purchaseDeckClickListener: () -> Unit
    ) : DetailViewHolder<PreviewInfoItem.CostsItem>(itemView) {
        private val vendorLabel = itemView.findViewById<TextView>(R.id.pricingVendor)
        private val totalAmount = itemView.findViewById<TextView>(R.id.totalPricingAmount)
        private val pricingDivider = itemView.findViewById<View>(R.id.pricingDivider)
        private val discountLabel = itemView.findViewById<TextView>(R.id.collectionDiscount)
        private val discountAmount = itemView.findViewById<TextView>(R.id.collectionDiscountAmount)
        private val purchaseButton = itemView.findViewById<MaterialButton>(R.id.actionPurchase)

        /**
         * Click handlers are set once here because they depend only on constructor callbacks, not
         * on the bound item.
         */
        init {
            vendorLabel.setOnClickListener {
                // The popup is anchored to the tapped label and aligned to its top start, and each
                // tap builds a fresh menu from R.menu.pricing_vendors.
                val popupMenu = PopupMenu(it.context, it, Gravity.TOP or Gravity.START)
                popupMenu.inflate(R.menu.pricing_vendors)
                // VendorMenuListener turns menu item ids into PriceSource values and calls back
                // into this holder.
                popupMenu.setOnMenuItemClickListener(VendorMenuListener(this))
                popupMenu.show()
            }
            purchaseButton.setOnClickListener { purchaseDeckClickListener() }
        }

        override fun bind(item: PreviewInfoItem.CostsItem) {
            val itemPrice = item.price
            val itemVendor = itemPrice.vendor
            // The purchase button is shown only for TCGPLAYER prices.
            purchaseButton.visibility = if (itemVendor == PriceSource.TCGPLAYER) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The total and the discount are both formatted through the price's own vendor.
            totalAmount.text = itemVendor.formatPrice(itemPrice.totalPrice)
            // The divider, discount label and discount amount are shown together, and only when
            // the price carries a collection discount.
            pricingDivider.visibility = if (itemPrice.collectionDiscount != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            discountLabel.visibility = if (itemPrice.collectionDiscount != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            discountAmount.visibility = if (itemPrice.collectionDiscount != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The discount text is set only when a discount exists, so formatPrice always receives
            // a non-null value.
            itemPrice.collectionDiscount?.also {
                discountAmount.text = itemVendor.formatPrice(it)
            }
            // This when is an expression over PriceSource with no else branch, so adding a vendor
            // is a compile error until it gets a string here and in the button text below.
            vendorLabel.setText(when (item.vendor) {
                PriceSource.CARDMARKET -> R.string.vendor_cardmarket
                PriceSource.COOLSTUFFINC -> R.string.vendor_coolstuffinc
                PriceSource.TCGPLAYER -> R.string.vendor_tcgplayer
            })
            purchaseButton.setText(when (item.vendor) {
                PriceSource.CARDMARKET -> R.string.action_purchase_cardmarket
                PriceSource.COOLSTUFFINC -> R.string.action_purchase_coolstuffinc
                PriceSource.TCGPLAYER -> R.string.action_purchase_tcgplayer
            })
            purchaseButton.visibility = if (item.vendor == PriceSource.TCGPLAYER) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * A plain text row whose TextView root shows the item's name.
     */
    class TextHolder(itemView: View) : DetailViewHolder<PreviewInfoItem.NameItem>(itemView) {
        private val text = itemView as TextView
        override fun bind(item: PreviewInfoItem.NameItem) {
            text.text = item.name
        }
    }

    /**
     * The root itself is the button, and every tap goes to importDeckClickListener.
     */
    class ImportDeckHolder(
        itemView: View,
        private val importDeckClickListener: () -> Unit
    ) : DetailViewHolder<PreviewInfoItem.ImportActionItem>(itemView) {
        private val button = itemView as MaterialButton

        init {
            button.setOnClickListener { importDeckClickListener() }
        }

        override fun bind(item: PreviewInfoItem.ImportActionItem) {
            button.isEnabled = !item.enabled && item.visible
            // When visible, the label is action_importing if the item is enabled and action_import
            // if not; when not visible, it is action_import_disabled.
            button.setText(if (item.visible) {
                if (item.enabled) {
                    R.string.action_importing
                } else {
                    R.string.action_import
                }
            } else {
                R.string.action_import_disabled
            })
        }
    }

    class AddCommentHolder(
        itemView: View,
        private val addCommentClickListener: () -> Unit
    ) : DetailViewHolder<PreviewInfoItem.AddCommentActionItem>(itemView) {
        /**
         * The whole row is the tap target, and bind has nothing to update because the row shows no
         * item data.
         */
        init {
            itemView.setOnClickListener { addCommentClickListener() }
        }

        override fun bind(item: PreviewInfoItem.AddCommentActionItem) {

        }
    }

    /**
     * Header that shows the comment count as decimal text; for example, a count of 12 shows "12".
     */
    class CommentCountHolder(itemView: View) : DetailViewHolder<PreviewInfoItem.CommentHeaderItem>(
        itemView
    ) {
        private val commentsCount = itemView.findViewById<TextView>(R.id.numComments)
        override fun bind(item: PreviewInfoItem.CommentHeaderItem) {
            commentsCount.text = item.count.toString()
        }
    }

    /**
     * Shows a comment with its avatar, a headline of owner and date, the message, and flag or
     * delete actions that depend on ownership and deletion.
     */
    class CommentHolder(
        itemView: View,
        private val flagCommentClickListener: (Comment) -> Unit,
        private val deleteCommentClickListener: (Comment) -> Unit
    ) : DetailViewHolder<PreviewInfoItem.CommentItem>(itemView) {
        private val avatar = itemView.findViewById<ImageView>(R.id.avatar)
        private val headline = itemView.findViewById<TextView>(R.id.headline)
        private val message = itemView.findViewById<TextView>(R.id.message)
        private val content = itemView.findViewById<ConstraintLayout>(R.id.content)
        private val flagButton = itemView.findViewById<ImageView>(R.id.actionFlag)
        private val deleteButton = itemView.findViewById<ImageView>(R.id.actionDelete)

        override fun bind(item: PreviewInfoItem.CommentItem) {
            // Coil loads the avatar asynchronously, so the image can appear after bind has
            // returned.
            avatar.load(item.comment.owner.profilePhotoUrl)
            // The headline joins the owner's username and the formatted creation date with " - ".
            headline.text = "${item.comment.owner.username} - ${DateConverter.format(item.comment.createdAt)}"

            // A deleted comment hides its text and shows the deleted_comment string in italics.
            // Because the builder starts empty, start is 0 and the span covers the whole string.
            item.comment.deletedAt?.let {
                val builder = SpannableStringBuilder()
                val start = builder.length
                builder.append(getString(R.string.deleted_comment))
                builder.setSpan(StyleSpan(Typeface.ITALIC), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // Copying into a SpannedString hands the TextView an immutable snapshot of the
                // styled text.
                message.text = SpannedString(builder)
            } ?: run {
                message.text = item.comment.text
            }

            // Flag shows only on other users' comments that are not deleted, and delete shows only
            // on our own undeleted ones, so at most one of the two is visible.
            flagButton.visibility = if (item.comment.isOurs.not() && item.comment.deletedAt == null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Listeners are reassigned on each bind so that each lambda captures the comment of
            // the current item rather than one from an earlier bind.
            flagButton.setOnClickListener {
                flagCommentClickListener(item.comment)
            }
            deleteButton.visibility = if (item.comment.isOurs && item.comment.deletedAt == null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            deleteButton.setOnClickListener {
                deleteCommentClickListener(item.comment)
            }

            // A flagged comment gets the highlighted border drawable, and any other comment gets
            // the plain border.
            content.setBackgroundResource(if (item.flagged) {
                R.drawable.dr_comment_border_highlighted
            } else {
                R.drawable.dr_comment_border
            })
        }
    }

    /**
     * A loading row with static content, so there is nothing to bind.
     */
    class PlaceholderHolder(itemView: View) : DetailViewHolder<PreviewInfoItem.LoadingItem>(itemView) {
        override fun bind(item: PreviewInfoItem.LoadingItem) { }
    }

    /**
     * Author header showing avatar, name, last update date and, when a rating exists, the score
     * with up and down vote buttons.
     */
    class AuthorHolder(
        itemView: View,
        private val voteClickListener: (Vote) -> Unit
    ) : DetailViewHolder<PreviewInfoItem.AuthorItem>(itemView) {
        private val avatar = itemView.findViewById<ImageView>(R.id.avatar)
        private val title = itemView.findViewById<TextView>(R.id.title)
        private val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
        private val voteCount = itemView.findViewById<TextView>(R.id.voteCount)
        private val actionDownVote = itemView.findViewById<ImageView>(R.id.actionDownVote)
        private val actionUpVote = itemView.findViewById<ImageView>(R.id.actionUpVote)

        /**
         * Vote taps report only the direction; which item is being voted on is left to the
         * callback's owner.
         */
        init {
            actionUpVote.setOnClickListener { voteClickListener(Vote.UP) }
            actionDownVote.setOnClickListener { voteClickListener(Vote.DOWN) }
        }

        override fun bind(item: PreviewInfoItem.AuthorItem) {
            avatar.load(item.author.authorAvatarUrl) {
                placeholder(R.drawable.dr_image_placeholder_small)
            }
            title.text = item.author.authorName
            subtitle.text = DateConverter.format(item.lastUpdated)
            // With no rating, the count and both vote buttons are hidden together.
            val showVotes = item.rating != null
            voteCount.visibility = if (showVotes) View.VISIBLE else View.GONE
            actionDownVote.visibility = if (showVotes) View.VISIBLE else View.GONE
            actionUpVote.visibility = if (showVotes) View.VISIBLE else View.GONE
            item.rating?.also { rating ->
                voteCount.text = rating.score.toString()
                // The score takes colorSecondary when the user has voted either way (yourVoteValue
                // 1 or -1) and colorOnPrimarySurface at 0.
                if (rating.yourVoteValue != 0) {
                    voteCount.setTextColor(itemView.getColorFromAttr(R.attr.colorSecondary))
                } else {
                    voteCount.setTextColor(itemView.getColorFromAttr(R.attr.colorOnPrimarySurface))
                }

                // The up arrow is tinted colorSecondary only when yourVoteValue is 1, because
                // tintFor(1 - 1) reaches its zero case; at 0 it gets tintFor(-1), the on-surface
                // color. The button is disabled once that vote is cast.
                actionUpVote.imageTintList = ColorStateList.valueOf(tintFor(rating.yourVoteValue - 1))
                actionUpVote.isEnabled = rating.yourVoteValue != 1
                actionUpVote.setImageResource(if (rating.yourVoteValue == 1) {
                    R.drawable.ic_thumbs_up_filled
                } else {
                    R.drawable.ic_thumbs_up
                })

                // This mirrors the up arrow: yourVoteValue -1 gives tintFor(0) and colorSecondary,
                // while 0 or 1 give tintFor(1) or tintFor(2), both the on-surface color.
                actionDownVote.imageTintList = ColorStateList.valueOf(tintFor(rating.yourVoteValue + 1))
                actionDownVote.isEnabled = rating.yourVoteValue != -1
                actionDownVote.setImageResource(if (rating.yourVoteValue == -1) {
                    R.drawable.ic_thumbs_down_filled
                } else {
                    R.drawable.ic_thumbs_down
                })
            }
        }

        /**
         * Returns colorSecondary for 0 and colorOnPrimarySurface for any other value; callers
         * shift the vote value so that 0 means this button's vote is the one cast.
         */
        @ColorInt
        fun tintFor(vote: Int) = if (vote == 0) {
            itemView.getColorFromAttr(R.attr.colorSecondary)
        } else {
            itemView.getColorFromAttr(R.attr.colorOnPrimarySurface)
        }
    }

    /**
     * Shows the tags as chips inside the ChipGroup root.
     */
    class TagsHolder(itemView: View) : DetailViewHolder<PreviewInfoItem.TagsItem>(itemView) {
        private val inflater = LayoutInflater.from(itemView.context)
        private val chipGroup = itemView as ChipGroup

        override fun bind(item: PreviewInfoItem.TagsItem) {
            if (item.tags.isNotEmpty()) {
                // When the chip count already matches the tag count, the existing chips are
                // relabelled in place instead of being reinflated. The as? cast skips any child
                // that is not a Chip.
                if (chipGroup.childCount == item.tags.count()) {
                    item.tags.forEachIndexed { i, tag ->
                        (chipGroup.getChildAt(i) as? Chip)?.text = tag
                    }
                } else {
                    // Otherwise every chip is removed and one new chip is inflated per tag.
                    // Inflating with attachToRoot false gives it the group's layout params, and
                    // addView then attaches it.
                    chipGroup.removeAllViews()
                    item.tags.forEach {
                        val chip = inflater.inflate(R.layout.item_preview_tag_chip, chipGroup, false) as Chip
                        chip.text = it
                        chipGroup.addView(chip)
                    }
                }
            }
        }
    }

    /**
     * Hero image row whose ImageView root shows a large placeholder until Coil finishes loading
     * the URL.
     */
    class ImageHolder(itemView: View) : DetailViewHolder<PreviewInfoItem.HeroItem>(itemView) {
        private val image = itemView as ImageView
        override fun bind(item: PreviewInfoItem.HeroItem) {
            image.load(item.imageUrl) {
                placeholder(R.drawable.dr_image_placeholder_large)
            }
        }
    }

    /**
     * Each call must set every view state the row shows, because RecyclerView reuses holders
     * across different items.
     */
    abstract fun bind(item: I)
}
