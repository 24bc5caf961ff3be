/*
 * Slides the foreground card back to a translationY of 0 over 300 ms with a fast-out-slow-in
 * curve. As the animation starts it hides the filter count panel and shows the results list; when
 * it ends it rebuilds the options menu.
 */
package app.search2

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.search.SearchActivity

internal class SearchRevealRunnable(private val activity: SearchActivity) : Runnable {
    override fun run() {
        val foreground = activity.findViewById<MaterialCardView>(R.id.foreground)
        foreground.animate()
            .translationY(0f)
            .setDuration(300L)
            .setInterpolator(SmoothInterpolator())
            .withStartAction {
                // Hide the filter count and show the results
                activity.findViewById<LinearLayout>(R.id.filterCount).visibility =
                    View.GONE
                // The results list becomes visible before the card has moved, so it shows during
                // the slide.
                activity.findViewById<RecyclerView>(R.id.searchRecycler).visibility =
                    View.VISIBLE
            }
            .withEndAction { activity.invalidateOptionsMenu() }
            .start()
    }
}
