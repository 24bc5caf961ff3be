/*
 * Each apply call reads the system bar insets and looks up both views on the activity. It writes
 * absolute values, so repeated calls replace the earlier ones rather than adding to them.
 */
package callatra

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setMargins
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import com.google.android.material.appbar.MaterialToolbar
import dev.chrisbanes.insetter.ViewState
import insets.InsetsApplier

/**
 * Keeps the preview's toolbar below the status bar and the card grid's last row above the
 * navigation bar.
 */
class ApplyInsetsListener(private val activity: CallaTraActivity) : InsetsApplier {
    override fun apply(view: View, insets: WindowInsetsCompat, initialPadding: ViewState) {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The top inset becomes the toolbar's top margin, not its padding.
        activity.findViewById<MaterialToolbar>(R.id.appbar).setMargins(top = bars.top)
        val cards = activity.findViewById<RecyclerView>(R.id.cardsRecycler)
        // Left, top and right padding are kept. Bottom padding is replaced by the navigation bar
        // height, so any bottom padding set before is overwritten.
        cards.setPadding(cards.paddingLeft, cards.paddingTop, cards.paddingRight, bars.bottom)
    }
}
