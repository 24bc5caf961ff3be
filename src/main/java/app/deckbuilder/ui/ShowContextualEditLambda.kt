/*
 * Runs the transition into contextual editing. It hides the detail scroll view, shrinks the
 * add-cards button, then fades out the title input while, in collection mode, sliding the
 * foreground card down by 56 dp. After both animations finish it switches the toolbar to a close
 * icon that sends BuilderEvent.Dismissed, shows the contextual controls and fades them in. The
 * call suspends until the last fade ends, so its return marks the transition as done.
 */
package app.deckbuilder.ui

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.extensions.awaitAnimationEnd
import app.util.DimensionUtils

internal class ShowContextualEditLambda(
    private val activity: DeckBuilderActivity,
    private val showCollectionControls: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.findViewById<ScrollView>(R.id.detailScrollView).visibility = View.GONE
        // Invalidating the menu lets the options menu be prepared again now that the detail view
        // is hidden.
        activity.invalidateOptionsMenu()

        (activity.findViewById(R.id.actionAddCards) as ExtendedFloatingActionButton)
            .shrink()

        // Both animations start together in the given scope; the toolbar and controls change only
        // after both awaits return.
        val downstreamBarAnimation = scope.async {
            activity.findViewById<EditText>(R.id.inputTitle).animate()
                .apply {
                    alpha(0f)
                    setDuration(300L)
                    setInterpolator(SmoothInterpolator())
                    withEndAction {
                        activity.findViewById<EditText>(R.id.inputTitle).visibility =
                            View.GONE
                    }
                    start()
                }.awaitAnimationEnd()
        }
        val foregroundAnimation = scope.async {
            // Without collection controls this job completes at once, so awaiting it adds no
            // delay.
            if (showCollectionControls) {
                activity.findViewById<MaterialCardView>(R.id.foreground).animate()
                    .apply {
                        translationY(DimensionUtils.dpToPx(activity, 56f))
                        setDuration(300L)
                        setInterpolator(SmoothInterpolator())
                        start()
                    }.awaitAnimationEnd()
            }
        }
        downstreamBarAnimation.await()
        foregroundAnimation.await()

        activity.findViewById<MaterialToolbar>(R.id.appbar)
            .setNavigationIcon(R.drawable.ic_round_close_24)
        activity.findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener {
            activity.viewModel.send(BuilderEvent.Dismissed)
        }

        // Alpha is zeroed before the controls are made visible, so they fade in from nothing
        // instead of appearing at full opacity first.
        activity.findViewById<LinearLayout>(R.id.contextualEditControls).alpha = 0f
        activity.findViewById<LinearLayout>(R.id.contextualEditControls).visibility = View.VISIBLE
        activity.findViewById<LinearLayout>(R.id.contextualEditCollectionControls).visibility =
            if (showCollectionControls) View.VISIBLE else View.GONE

        activity.findViewById<LinearLayout>(R.id.contextualEditControls).animate().apply {
            alpha(1f)
            setDuration(300L)
            setInterpolator(SmoothInterpolator())
            start()
        }.awaitAnimationEnd()
    }
}
