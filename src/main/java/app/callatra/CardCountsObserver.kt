/*
 * Shows the card-count widget with the three numbers from each non-null Triple emitted, and hides
 * it when null is emitted.
 */
package app.callatra

import android.view.View
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity
import com.fenbevex.app.arch.ui.widgets.CardCountView

class CardCountsObserver<T>(private val activity: CallaTraActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val counts = t as Triple<Int, Int, Int>?

        if (counts != null) {
            activity.findViewById<CardCountView>(R.id.cardCounts).apply {
                visibility = View.VISIBLE
                setCounts(
                    counts.first,
                    counts.second,
                    counts.third,
                    null
                )
            }
        } else {
            activity.findViewById<CardCountView>(R.id.cardCounts).apply {
                // GONE rather than INVISIBLE, so the widget takes no layout space while there are
                // no counts.
                visibility = View.GONE
            }
        }
    }
}
