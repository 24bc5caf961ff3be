/*
 * Opens a market price's link in a custom tab. Invoking it with a MarketPrice2 builds a VIEW
 * intent with Custom Tabs extras and a toolbar color taken from the app's primary color. It then
 * rewrites the URL and starts the activity from the host GarvaViaActivity.
 */
package app.garvavia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.cards.MarketPrice2
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.carddetail.prices.GarvaViaActivity

class OpenMarketLinkFunction(private val activity: GarvaViaActivity) : (MarketPrice2) -> Unit {

    override fun invoke(marketPrice: MarketPrice2) {
        // OR-ing with 0xff000000 forces full alpha, so a translucent primary color still gives an
        // opaque toolbar.
        val toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) or 0xff000000.toInt()
        
        // Custom tabs intent
        val intent = Intent("android.intent.action.VIEW")
        val colorSchemeBundle = Bundle().apply { putInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, toolbarColor) }
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            // A session extra, even one holding a null binder, is what marks the intent as a
            // Custom Tabs launch.
            val sessionBundle = Bundle()
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(sessionBundle)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        intent.putExtras(Bundle())
        intent.putExtras(colorSchemeBundle)
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)

        // Every "FenbeVex" in the url is replaced before it is parsed.
        intent.data = Uri.parse(marketPrice.url.replace("FenbeVex", "DeckBox"))

        ContextCompat.startActivity(activity, intent, null)
    }

}
