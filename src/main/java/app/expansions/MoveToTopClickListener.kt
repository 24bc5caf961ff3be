/*
 * Handles taps on the move-to-top button. It records the action, smooth-scrolls the list to the
 * first item and, if the sort card is open (translationY not 0), slides the card back to 0 over
 * 300 ms. This is the same animation as the companion's collapseForeground.
 */
package app.expansions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchTracker
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R

class MoveToTopClickListener(private val fragment: ExpansionsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        SearchTracker.trackSearch("move_to_top")
        fragment.requireView().findViewById<RecyclerView>(R.id.recycler).smoothScrollToPosition(0)

        val foreground = fragment.requireView().findViewById<MaterialCardView>(R.id.foreground)
        // A closed card is not animated, so a tap with the options hidden only scrolls.
        if (foreground.translationY != 0f) {
            fragment.requireView().findViewById<MaterialCardView>(R.id.foreground).animate()
                .translationY(0f)
                .setDuration(300L)
                .setInterpolator(SmoothInterpolator())
                .start()
        }
    }
}
