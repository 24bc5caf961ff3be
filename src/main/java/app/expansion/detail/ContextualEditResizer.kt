/*
 * Runs as the follow-up when the edit list is submitted. It works out how far the foreground card
 * must slide down to uncover the edit rows, and it starts ContextualEditAnimator unless the screen
 * is already in that position.
 */
package app.expansion.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import app.expansion.cardlist.CountedExpansionCard
import kotlinx.coroutines.launch
import app.util.DimensionUtils.dpToPx
import kotlin.jvm.internal.Ref

internal class ContextualEditResizer(
    private val observer: ExpansionStateObserver<*>,
    private val state: CountedExpansionCard
) : Runnable {

    override fun run() {
        val activity = observer.activity

        // Each variation gets a 56dp row, and 40dp is taken off the total: three variations give
        // 168dp - 40dp = 128dp.
        val totalHeight = dpToPx(activity, 56F) * state.variations.size
        val floatHeight = Ref.FloatRef().also {
            it.element = totalHeight - dpToPx(activity, 40F)
        }

        // The slide is capped at the card height minus 56dp. A 400dp card with ten variations
        // (560dp - 40dp = 520dp) is capped at 344dp.
        if (floatHeight.element > activity.findViewById<MaterialCardView>(R.id.foreground).height -
            dpToPx(activity, 56F)
        ) {
            floatHeight.element = activity.findViewById<MaterialCardView>(R.id.foreground).height -
                dpToPx(activity, 56F)
        }

        activity.supportActionBar?.title = state.expansionCard.name
        val contextualEditControlsVisible =
            activity.findViewById<RecyclerView>(R.id.contextualEditControls).visibility == View.VISIBLE
        // This is an exact float comparison with the card's current translation. The animation is
        // skipped only when the controls are visible and the card already sits at this offset.
        val contextualEditControlsTranslated = floatHeight.element ==
            activity.findViewById<MaterialCardView>(R.id.foreground).translationY
        if (!contextualEditControlsVisible || !contextualEditControlsTranslated) {
            activity.lifecycleScope.launch {
                ContextualEditAnimator(
                    scope = this,
                    activity = activity,
                    offset = floatHeight
                ).animate()
            }
        }
    }

}
