/*
 * Stand-in for the app's ad and ad-consent services (the AdMob native ads and the consent form
 * are outside services that are not rebuilt here): the consent form's answer is the setting
 * consent.choice, which a test or the start sets: unset, no form is shown; "ad-free" is the user
 * preferring ad-free, which calls back onPrefersAdFree; any other value is consent to ads. No
 * native ad ever loads: each request ends as the ad network's "no fill" and the ad view stays
 * hidden.
 */
package ads.consent

import ads.AdError
import ads.AdPlacement
import android.app.Activity
import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import javax.inject.Inject

class ConsentManager @Inject constructor() {

    fun requestConsent(activity: Activity, onPrefersAdFree: () -> Unit) {
        if (System.getProperty("consent.choice") == "ad-free") onPrefersAdFree()
    }

    fun loadNativeAd(activity: Activity, builder: AdBuilder, onError: (AdError) -> Unit) {
        builder.hide()
        onError(AdError(AdError.NO_FILL, "No ad to show"))
    }

    fun loadNativeAd(activity: Activity, builder: AdBuilder, placement: AdPlacement) {
        builder.hide()
    }
}

/** The view a native ad would fill. */
class AdBuilder(val activity: Activity, val adView: UnifiedNativeAdView) {
    fun hide() {
        adView.visibility = View.GONE
    }
}
