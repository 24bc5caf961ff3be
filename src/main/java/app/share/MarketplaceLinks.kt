/*
 * Builds a vendor-specific mass-entry URI for a list of cards and opens a URI through a system
 * chooser. For TCGPLAYER, cards are stacked into counts and formatted with PairLineFormatter, then
 * joined into a single query parameter. The other vendors return a URI with no query. shareLink
 * wraps an ACTION_VIEW intent in a chooser titled from a string resource.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.extensions.stack
import com.fenbevex.app.R

object MarketplaceLinks {

    fun buildMassEntryUri(cards: List<app.cards.Card>, vendor: app.pricing.PriceSource): Uri {
        // The when is used as an expression with no else branch. A new PriceSource value therefore
        // stops compilation until it gets a branch here.
        return when (vendor) {
            app.pricing.PriceSource.TCGPLAYER -> {
                val stacks = cards.stack()
                // Cards are stacked into counts first, so the body reads like "2 A||1 B", one
                // "count name" entry per stack.
                val body = stacks.map { it.count to it.card.cardName }
                    .joinToString("||", transform = PairLineFormatter)
                // appendQueryParameter encodes its value, so the spaces and "||" separators in the
                // body are escaped in the built URI.
                Uri.parse("http://store.tcgplayer.com/massentry")
                    .buildUpon()
                    .appendQueryParameter("partner", "PARTNER_ID")
                    .appendQueryParameter("productline", "Yugioh")
                    .appendQueryParameter("utm_campaign", "affiliate")
                    .appendQueryParameter("utm_medium", "PARTNER_ID")
                    .appendQueryParameter("utm_source", "PARTNER_ID")
                    .appendQueryParameter("c", body)
                    .build()
            }
            app.pricing.PriceSource.CARDMARKET -> {
                Uri.parse("http://store.tcgplayer.com/massentry")
            }
            app.pricing.PriceSource.COOLSTUFFINC -> {
                Uri.parse("http://store.tcgplayer.com/massentry")
            }
        }
    }

    fun shareLink(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val chooserIntent: Intent =
            Intent.createChooser(intent, context.getString(R.string.share_marketplace_link))
        // No new-task flag is added here, so the context passed in should be one that can start
        // activities directly, such as an Activity.
        context.startActivity(chooserIntent)
    }
}
