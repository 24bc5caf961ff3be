/*
 * Plays the editor's reveal sequence on the deck builder screen. It refreshes the options menu and
 * shrinks the add-cards button, then fades out the contextual edit controls while the foreground
 * card slides back to translationY 0. Once both animations have been awaited, it sets up back
 * navigation, fades in the title input and finally shows the detail scroll view. The launched
 * blocks touch views, so the caller's scope must run on the main thread.
 */
package app.deckbuilder.ui

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.extensions.awaitAnimationEnd
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditorRevealCoroutine(private val activity: DeckBuilderActivity) {
    /**
     * Being an extension on CoroutineScope lets the two launch calls below start children of the
     * caller's scope, while reveal itself keeps suspending until the title fade has been awaited.
     */
    suspend fun CoroutineScope.reveal() {
        activity.invalidateOptionsMenu()

        val fab = activity.findViewById<ExtendedFloatingActionButton>(R.id.actionAddCards)
        fab.shrink()

        // Both launches are started before either is joined, so the 300 ms fade and the 300 ms
        // slide run side by side with the same interpolator.
        val controlsJob = launch {
            activity.findViewById<LinearLayout>(R.id.contextualEditControls).animate()
                .alpha(0F)
                .setDuration(300)
                .setInterpolator(FastOutSlowInInterpolator())
                .withEndAction {
                    // The end action sets GONE, which takes the faded controls out of layout
                    // instead of leaving them invisible at alpha 0.
                    activity.findViewById<LinearLayout>(R.id.contextualEditControls).visibility =
                        View.GONE
                }
                .run {
                    start()
                    awaitAnimationEnd()
                }
        }

        val foregroundJob = launch {
            activity.findViewById<MaterialCardView>(R.id.foreground).animate()
                .translationY(0F)
                .setDuration(300)
                .setInterpolator(FastOutSlowInInterpolator())
                .run {
                    start()
                    awaitAnimationEnd()
                }
        }

        // Joining both jobs means the title fade starts only after the controls and foreground
        // animations have each been awaited.
        controlsJob.join()
        foregroundJob.join()

        // Back navigation, then fade in the title input
        activity.findViewById<MaterialToolbar>(R.id.appbar).setNavigationIcon(R.drawable.ic_round_arrow_back_24)
        activity.findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener(activity.navigationClickListener)
        // Alpha drops to 0 before the field turns visible, so the title never shows at full
        // opacity before its fade begins.
        activity.findViewById<EditText>(R.id.inputTitle).alpha = 0F
        activity.findViewById<EditText>(R.id.inputTitle).visibility = View.VISIBLE
        activity.findViewById<EditText>(R.id.inputTitle).animate()
            .alpha(1F)
            .setDuration(300)
            .setInterpolator(FastOutSlowInInterpolator())
            .run {
                start()
                awaitAnimationEnd()
            }

        // reveal details
        activity.findViewById<ScrollView>(R.id.detailScrollView).visibility = View.VISIBLE
    }
}
