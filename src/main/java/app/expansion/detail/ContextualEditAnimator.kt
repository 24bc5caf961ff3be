/*
 * Runs the switch of the detail screen into contextual edit mode in three stages. The progress bar
 * fade-out and the foreground card slide start as two async jobs in the given scope and both are
 * awaited. Then the toolbar's navigation button becomes a close icon that sends Dismiss, and last
 * the edit controls fade in. The offset is read once, when the slide starts.
 */
package app.expansion.detail

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity
import app.extensions.awaitAnimationEnd
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class ContextualEditAnimator(
    private val scope: CoroutineScope,
    private val activity: ExpansionDetailActivity,
    private val offset: Ref.FloatRef,
) {

    suspend fun animate() {
        // The progress fade-out and the foreground slide run at the same time
        val progressFade = scope.async {
            activity.findViewById<LinearLayout>(R.id.expansionProgress).animate()
                .alpha(0F)
                .setDuration(300L)
                .setInterpolator(SmoothInterpolator())
                .withEndAction {
                    // INVISIBLE rather than GONE keeps the progress bar's space in the layout
                    // after the fade ends.
                    activity.findViewById<LinearLayout>(R.id.expansionProgress)
                    .visibility = View.INVISIBLE
                }
                .also { it.start() }.awaitAnimationEnd()
        }

        val foregroundSlide = scope.async {
            // The target is clamped at zero, so a negative offset leaves the card at rest instead
            // of moving it upward.
            activity.findViewById<MaterialCardView>(R.id.foreground).animate()
                .translationY(offset.element.coerceAtLeast(0F))
                .setDuration(300L)
                .setInterpolator(SmoothInterpolator())
                .also { it.start() }.awaitAnimationEnd()
        }

        // Both jobs are awaited before the toolbar changes, so the close button appears only after
        // the slide has settled.
        progressFade.await()
        foregroundSlide.await()

        activity.findViewById<MaterialToolbar>(R.id.appbar).apply {
            setNavigationIcon(R.drawable.ic_round_close_24)
            setNavigationOnClickListener {
                activity.viewModel().send(ExpansionDetailEvent.Dismiss)
            }
        }

        scope.async {
            activity.findViewById<RecyclerView>(R.id.contextualEditControls).animate()
                .alpha(1F)
                .setDuration(300L)
                .setInterpolator(SmoothInterpolator())
                .withStartAction {
                    // Alpha is reset to zero before the controls become visible, so the fade
                    // always starts from transparent even if an earlier run left them opaque.
                    activity.findViewById<RecyclerView>(R.id.contextualEditControls).alpha = 0F
                    activity.findViewById<RecyclerView>(R.id.contextualEditControls)
                        .visibility = View.VISIBLE
                }
                .also { it.start() }.awaitAnimationEnd()
        }.await()
    }

}
