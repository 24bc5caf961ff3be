/*
 * Fills the item views of a card detail list, with one holder subclass per row kind, and each
 * holder looks up its child views once when it is built. Every bind receives the shared
 * CardDetailItem type and casts it to the one subtype its holder handles. The adapter must
 * therefore pair each item subtype with the matching holder, or the cast throws
 * ClassCastException. Click callbacks come in through the constructors and are attached again on
 * every bind. Apart from the cached view references, the holders keep no state from one bind to
 * the next.
 */
package app.carddetail3

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.fenbevex.app.R
import com.fenbevex.model.Type as CardType
import com.fenbevex.model.LinkMarker
import app.extensions.drawableForRace
import app.extensions.toDrawableRes
import app.pricing.PriceSource
import app.extensions.dp as dpToPx
import v3.resolveColor
import kotlin.math.roundToInt

sealed class CardDetailViewHolder<I : CardDetailItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each constant pairs a row kind with the layout resource inflated for it.
     */
    enum class ViewType(@LayoutRes val layoutRes: Int) {
        HeaderViewType(R.layout.item_card_detail_header),
        LinkArrowViewType(R.layout.item_card_detail_attribute),
        CollectionViewType(R.layout.item_card_detail_collection_count),
        VendorsViewType(R.layout.item_card_detail_marketplace),
        RelatedCardViewType(R.layout.item_card_detail_related_cards);

        companion object {
            /**
             * values() allocates a new array on every call, so the lazy delegate creates one array
             * and reuses it for repeated lookups.
             */
            val entries by lazy { values() }
        }
    }

    /**
     * Runs on every bind of a recycled view, so implementations must set every view property they
     * touch, including resetting what an earlier item changed.
     */
    abstract fun bind(item: I)

    class HeaderViewHolder(itemView: View, val onHeaderClickListener: () -> Unit) : CardDetailViewHolder<CardDetailItem>(itemView) {
        val typeIcon = itemView.findViewById<ImageView>(R.id.cardTypeIcon)
        val typeText = itemView.findViewById<TextView>(R.id.cardType)
        val cardIdText = itemView.findViewById<TextView>(R.id.cardId)
        val nameText = itemView.findViewById<TextView>(R.id.name)
        val rankLevelText = itemView.findViewById<TextView>(R.id.rankLevel)
        val descriptionText = itemView.findViewById<TextView>(R.id.description)

        override fun bind(item: CardDetailItem) {
            // Smart-casts the item for the rest of the method; any other subtype fails with
            // ClassCastException here.
            item as CardDetailItem.DetailHeader
            // The listener is reassigned on every bind because the holder may have served another
            // row before.
            itemView.setOnClickListener { onHeaderClickListener() }

            typeIcon.setImageResource(item.card.cardType.toDrawableRes())
            typeText.setText(item.card.cardType.key)

            cardIdText.text = buildSpannedString {
                // Only the "ID: " prefix gets the colour span; the number appended after it keeps
                // the default text colour.
                append("ID: ", ForegroundColorSpan(itemView.resolveColor(R.color.cardIdColor)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(item.card.cardId.toString())
            }

            // Level is applied first and rank second, so a card with both shows the rank: level 4
            // and rank 7 end up as "7" with the rank-ball icon.
            item.card.level?.let {
                rankLevelText.setText(it.toString())
                rankLevelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_starball, 0, 0, 0)
            }

            item.card.rank?.let {
                rankLevelText.setText(it.toString())
                rankLevelText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_rank_ball, 0, 0, 0)
            }
            // Hidden only when the card has neither a level nor a rank
            rankLevelText.isVisible = !(item.card.level == null && item.card.rank == null)

            nameText.text = item.card.cardName

            descriptionText.text = item.card.description
        }
    }

    class LinkArrowViewHolder(itemView: View) : CardDetailViewHolder<CardDetailItem>(itemView) {
        val titleText = itemView.findViewById<TextView>(R.id.title)
        val contentText = itemView.findViewById<TextView>(R.id.textContent)
        val arrowLeft = itemView.findViewById<ImageView>(R.id.linkArrowLeft)
        val arrowBottomLeft = itemView.findViewById<ImageView>(R.id.linkArrowBottomLeft)
        val arrowBottom = itemView.findViewById<ImageView>(R.id.linkArrowBottom)
        val arrowBottomRight = itemView.findViewById<ImageView>(R.id.linkArrowBottomRight)
        val arrowRight = itemView.findViewById<ImageView>(R.id.linkArrowRight)
        val arrowTopRight = itemView.findViewById<ImageView>(R.id.linkArrowTopRight)
        val arrowTop = itemView.findViewById<ImageView>(R.id.linkArrowTop)
        val arrowTopLeft = itemView.findViewById<ImageView>(R.id.linkArrowTopLeft)

        override fun bind(item: CardDetailItem) {
            item as CardDetailItem.DetailRow

            titleText.setText(item.titleResId)
            // Link-arrow rows show only the title and the arrow grid, so their content text is
            // hidden.
            contentText.isVisible = item !is CardDetailItem.DetailRow.LinkArrowsRow
            contentText.setText(
                when (item) {
                    is CardDetailItem.DetailRow.TextRow -> item.text
                    is CardDetailItem.DetailRow.RaceRow -> item.race.key
                    is CardDetailItem.DetailRow.AttributeRow -> item.attribute.key
                    is CardDetailItem.DetailRow.PlaceholderRow -> throw NullPointerException()
                    else -> ""
                }
            )

            // A result of 0 means no icon, and the takeIf below then turns it into null.
            val contentDrawableRes = when(item) {
                is CardDetailItem.DetailRow.PlaceholderRow -> (null as CardType?)!!.toDrawableRes()
                is CardDetailItem.DetailRow.RaceRow -> item.race.drawableForRace()
                is CardDetailItem.DetailRow.AttributeRow -> item.attribute.toDrawableRes()
                else -> 0
            }
            // Bounds are set by hand because setCompoundDrawablesRelative draws with the
            // drawable's current bounds, not its intrinsic size.
            val contentDrawable = contentDrawableRes.takeIf { it != 0 }
                ?.let { ContextCompat.getDrawable(itemView.context, it) }
                ?.let { drawable ->
                    // Scale the drawable down to 20dp high, keeping its aspect ratio
                    val drawableHeight = dpToPx(20).toInt()
                    // Only taller drawables are shrunk. At 2x density the limit is 40px, so a
                    // 64x48 icon gets aspect 1.333 and width round(53.3) = 53, giving bounds
                    // 53x40. A 30x30 icon keeps its own size.
                    if (drawable.intrinsicHeight > drawableHeight) {
                        val aspect = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                        val drawableWidth = (drawableHeight * aspect).roundToInt()
                        drawable.setBounds(0, 0, drawableWidth, drawableHeight)
                    } else {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    }
                    drawable
                }
            // Passing null clears an icon left over from a previous bind.
            contentText.setCompoundDrawablesRelative(contentDrawable, null, null, null)

            // For link rows all eight arrows are shown, at full alpha when the marker is present
            // and 0.26 when it is absent. With markers {TOP, BOTTOM}, two arrows are opaque and
            // six are faint.
            if (item is CardDetailItem.DetailRow.LinkArrowsRow) {
                arrowLeft.isVisible = true
                arrowBottomLeft.isVisible = true
                arrowBottom.isVisible = true
                arrowBottomRight.isVisible = true
                arrowRight.isVisible = true
                arrowTopRight.isVisible = true
                arrowTop.isVisible = true
                arrowTopLeft.isVisible = true
                item.linkMarkers.let {
                    arrowLeft.alpha = if (it.contains(LinkMarker.LEFT)) 1f else 0.26f
                    arrowBottomLeft.alpha = if (it.contains(LinkMarker.BOTTOM_LEFT)) 1f else 0.26f
                    arrowBottom.alpha = if (it.contains(LinkMarker.BOTTOM)) 1f else 0.26f
                    arrowBottomRight.alpha = if (it.contains(LinkMarker.BOTTOM_RIGHT)) 1f else 0.26f
                    arrowRight.alpha = if (it.contains(LinkMarker.RIGHT)) 1f else 0.26f
                    arrowTopRight.alpha = if (it.contains(LinkMarker.TOP_RIGHT)) 1f else 0.26f
                    arrowTop.alpha = if (it.contains(LinkMarker.TOP)) 1f else 0.26f
                    arrowTopLeft.alpha = if (it.contains(LinkMarker.TOP_LEFT)) 1f else 0.26f
                }
            } else {
                // All arrows are hidden again because a recycled holder may have shown them for an
                // earlier link row.
                arrowLeft.isVisible = false
                arrowBottomLeft.isVisible = false
                arrowBottom.isVisible = false
                arrowBottomRight.isVisible = false
                arrowRight.isVisible = false
                arrowTopRight.isVisible = false
                arrowTop.isVisible = false
                arrowTopLeft.isVisible = false
            }
        }
    }

    class CollectionViewHolder(itemView: View, val onCollectionClick: () -> Unit) : CardDetailViewHolder<CardDetailItem>(itemView) {
        val countText = itemView.findViewById<TextView>(R.id.count)
        val viewCollectionButton = itemView.findViewById<MaterialButton>(R.id.actionViewCollection)

        override fun bind(item: CardDetailItem) {
            item as CardDetailItem.CollectionCount
            // The count is inserted through a format string resource, so wording and number layout
            // come from resources.
            countText.text = itemView.context.getString(R.string.collection_count_format, item.count)
            // The button listener is reattached on each bind, like the header's click listener.
            viewCollectionButton.setOnClickListener { onCollectionClick() }
        }
    }

    class VendorViewHolder(itemView: View, val onVendorClick: (PriceSource) -> Unit) : CardDetailViewHolder<CardDetailItem>(itemView) {
        val tcgPlayerLayout = itemView.findViewById<LinearLayout>(R.id.vendorTcgPlayer)
        val tcgPlayerAmount = itemView.findViewById<TextView>(R.id.vendorTcgPlayerAmount)
        val cardMarketLayout = itemView.findViewById<LinearLayout>(R.id.vendorCardMarket)
        val cardMarketAmount = itemView.findViewById<TextView>(R.id.vendorCardMarketAmount)
        val coolStuffIncLayout = itemView.findViewById<LinearLayout>(R.id.vendorCoolStuffInc)
        val coolStuffIncAmount = itemView.findViewById<TextView>(R.id.vendorCoolStuffIncAmount)

        override fun bind(item: CardDetailItem) {
            item as CardDetailItem.Marketplace
            tcgPlayerAmount.text = PriceSource.TCGPLAYER.formatPrice(item.prices.tcgPlayer)
            cardMarketAmount.text = PriceSource.CARDMARKET.formatPrice(item.prices.cardMarket)
            // A missing price for the third vendor is formatted as 0.0; the other two prices are
            // passed through unchanged.
            coolStuffIncAmount.text = PriceSource.COOLSTUFFINC.formatPrice(item.prices.coolStuffInc ?: 0.0)

            // Each vendor layout reports its own PriceSource, so one callback serves all three
            // rows.
            tcgPlayerLayout.setOnClickListener { onVendorClick(PriceSource.TCGPLAYER) }
            cardMarketLayout.setOnClickListener { onVendorClick(PriceSource.CARDMARKET) }
            coolStuffIncLayout.setOnClickListener { onVendorClick(PriceSource.COOLSTUFFINC) }
        }
    }

    class RelatedCardsViewHolder(
        itemView: View,
        val onRelatedCardClick: (Int, Any) -> Unit
    ) : CardDetailViewHolder<CardDetailItem>(itemView) {
        val titleText = itemView.findViewById<TextView>(R.id.title)
        val cardRecycler = itemView.findViewById<RecyclerView>(R.id.cardRecycler)

        override fun bind(item: CardDetailItem) {
            // Unchecked cast: the card element type is erased at runtime, so cards are handled as
            // Any from here on.
            item as CardDetailItem.RelatedCards<Any>
            titleText.setText(item.titleResId)
            // A new adapter is built on every bind and replaces whatever list the recycled holder
            // showed before.
            cardRecycler.adapter = RelatedCardsAdapter(
                context = itemView.context,
                cards = item.cards,
                selector = item.urlSelector,
                onCardClickListener = UnitFunctionAdapter { onRelatedCardClick(item.titleResId, it) }
            )
        }
    }
}
