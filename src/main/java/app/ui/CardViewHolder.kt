/*
 * Binds a stacked card to one card cell: the image, a count badge, a collection badge and a
 * selection look. A caller-supplied lambda fills in a fresh CardOptions on each bind, and the
 * binding reads it. The two foreground drawables are built lazily once per holder and reused
 * across binds.
 */
package app.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import app.cards.StackedCard
import app.extensions.getColorFromAttr
import app.extensions.setCardBack
import app.extensions.primaryImage
import coil.load
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R

class CardViewHolder(private val itemView: View) {

    private val imageView = itemView.findViewById<ImageView>(R.id.image)
    private val countView = itemView.findViewById<TextView>(R.id.countView)
    private val collectionCountView = itemView.findViewById<TextView>(R.id.collectionCountView)
    /**
     * This is public so callers can reach the card container directly, for example to attach
     * listeners.
     */
    val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)

    // Surface color at alpha 179 (about 70% opacity)
    private val surfaceDrawable by lazy {
        ColorDrawable(ColorUtils.setAlphaComponent(itemView.getColorFromAttr(R.attr.colorSurface), 179))
    }

    private val foregroundDrawable by lazy {
        ColorDrawable(ContextCompat.getColor(itemView.context, R.color.cardForegroundColor))
    }

    /**
     * Options start at their defaults on every call, so nothing from the last bind carries over.
     */
    fun bind(
        card: StackedCard,
        options: CardOptions.() -> Unit
    ) {
        val cardOptions = CardOptions()
        options.invoke(cardOptions)

        // A null primary image still goes to load, and setCardBack configures the request either
        // way.
        imageView.load(card.card.primaryImage()?.url) { setCardBack() }

        // A badge shows only when count exceeds minCount. With the default of 1, a single copy
        // hides it and a count of 2 shows "2".
        countView.isVisible = card.count > cardOptions.minCount
        countView.text = card.count.toString()
        // The background style depends only on whether collection data exists at all, not on its
        // value.
        countView.setBackgroundResource(
            when (card.collected) {
                null -> R.drawable.dr_card_count_single
                else -> R.drawable.dr_card_count_double
            }
        )

        // The badge is hidden when collected is null or 0. When null, the text becomes "null" but
        // stays hidden.
        collectionCountView.isVisible = card.collected?.let { collected -> collected > 0 } == true
        collectionCountView.text = "${card.collected}"

        cardView.isChecked = cardOptions.selected && cardOptions.highlighted

        // Selected and highlighted uses the card foreground colour. Selected alone uses
        // translucent surface. Highlighted alone, or neither, clears it, and the null check skips
        // a needless reassignment.
        when {
            cardOptions.selected && cardOptions.highlighted -> cardView.foreground = foregroundDrawable
            cardOptions.selected -> cardView.foreground = surfaceDrawable
            cardView.foreground != null -> cardView.foreground = null
        }
    }

    class CardOptions(
        var selected: Boolean = false,
        var highlighted: Boolean = false,
        var minCount: Int = 1
    )

}
