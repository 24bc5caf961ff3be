/*
 * Updates the pricing section from each emitted Price. A null total hides the pricing block and
 * the purchase button. Otherwise the formatted total is shown and the discount views follow
 * whether collectionDiscount is present.
 */
package app.deckbuilder.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.pricing.PriceSource
import com.google.android.material.button.MaterialButton
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import deck.format.Price

class PricingObserver(private val activity: DeckBuilderActivity) : Observer<Price?> {

    override fun onChanged(total: Price?) {
        // The early return leaves the discount views and their amount text as they were after the
        // last non-null update.
        total ?: run {
            activity.findViewById<ConstraintLayout>(R.id.pricing).visibility = View.GONE
            activity.findViewById<MaterialButton>(R.id.actionPurchase).visibility = View.GONE
            return
        }
        activity.findViewById<ConstraintLayout>(R.id.pricing).visibility = View.VISIBLE
        // The purchase button appears only for PriceSource.TCGPLAYER, so any other vendor shows a
        // total without the button.
        activity.findViewById<MaterialButton>(R.id.actionPurchase).visibility =
            if (total.vendor == PriceSource.TCGPLAYER) View.VISIBLE else View.GONE
        activity.findViewById<TextView>(R.id.totalPricingAmount).text =
            total.vendor.formatPrice(total.totalPrice)

        // The divider, the label and the amount share one condition, so they appear or vanish
        // together; for example, a null discount hides all three.
        activity.findViewById<View>(R.id.pricingDivider).visibility =
            if (total.collectionDiscount != null) View.VISIBLE else View.GONE
        activity.findViewById<TextView>(R.id.collectionDiscount).visibility =
            if (total.collectionDiscount != null) View.VISIBLE else View.GONE
        activity.findViewById<TextView>(R.id.collectionDiscountAmount).visibility =
            if (total.collectionDiscount != null) View.VISIBLE else View.GONE
        // Text is set only when a discount exists, so a hidden amount keeps its previous text.
        if (total.collectionDiscount != null) {
            activity.findViewById<TextView>(R.id.collectionDiscountAmount).text =
                total.vendor.formatPrice(total.collectionDiscount)
        }
    }
}
