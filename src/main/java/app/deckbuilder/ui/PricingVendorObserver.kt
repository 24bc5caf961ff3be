/*
 * Updates the pricing vendor label and the purchase button text whenever the selected price source
 * changes. The purchase button is hidden for every source except TCGplayer. A null or unlisted
 * source falls back to the TCGplayer strings.
 */
package app.deckbuilder.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.pricing.PriceSource
import com.google.android.material.button.MaterialButton
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

internal class PricingVendorObserver(private val activity: DeckBuilderActivity) : Observer<PriceSource?> {

    override fun onChanged(t: PriceSource?) {
        activity.findViewById<TextView>(R.id.pricingVendor).apply {
            // The else branch makes this when total for a nullable value, so a null source labels
            // the vendor as TCGplayer.
            setText(when (t) {
                PriceSource.TCGPLAYER -> R.string.vendor_tcgplayer
                PriceSource.COOLSTUFFINC -> R.string.vendor_coolstuffinc
                PriceSource.CARDMARKET -> R.string.vendor_cardmarket
                else -> R.string.vendor_tcgplayer
            })
        }

        activity.findViewById<MaterialButton>(R.id.actionPurchase).apply {
            // This uses the same fallback as the label. With null, though, the button below is
            // also hidden, because null is not TCGPLAYER.
            setText(when (t) {
                PriceSource.TCGPLAYER -> R.string.action_purchase_tcgplayer
                PriceSource.COOLSTUFFINC -> R.string.action_purchase_coolstuffinc
                PriceSource.CARDMARKET -> R.string.action_purchase_cardmarket
                else -> R.string.action_purchase_tcgplayer
            })
            // The purchase button is only shown for TCGplayer
            visibility = if (t == PriceSource.TCGPLAYER) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

}
