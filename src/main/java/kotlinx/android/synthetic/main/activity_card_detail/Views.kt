/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (no longer available)
 * generated for layout/activity_card_detail: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.activity_card_detail

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.fenbevex.app.R
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.appbar.MaterialToolbar

val Activity.appbar: MaterialToolbar get() = findViewById(R.id.appbar)

val Activity.pager: ViewPager2 get() = findViewById(R.id.pager)

val Activity.adView: UnifiedNativeAdView get() = findViewById(R.id.adView)
