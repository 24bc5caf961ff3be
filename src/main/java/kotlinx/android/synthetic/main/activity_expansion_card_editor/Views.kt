/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (no longer available)
 * generated for layout/activity_expansion_card_editor: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.activity_expansion_card_editor

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R
import com.ftinc.kit.widget.EmptyView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.appbar.MaterialToolbar

val Activity.appbar: MaterialToolbar get() = findViewById(R.id.appbar)

val Activity.emptyView: EmptyView get() = findViewById(R.id.emptyView)

val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)

val Activity.adView: UnifiedNativeAdView get() = findViewById(R.id.adView)
