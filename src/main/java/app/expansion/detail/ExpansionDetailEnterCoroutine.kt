/*
 * Plays the detail screen's enter sequence inside a coroutine scope. The edit controls fade out
 * while the foreground card moves back to translationY 0. The toolbar then gets its back arrow,
 * click listener and title, and finally the progress row fades in and is awaited. The toolbar
 * changes wait on the first two async blocks, and the progress fade starts only after them.
 */
package app.expansion.detail

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import app.extensions.awaitAnimationEnd
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * As a suspend (CoroutineScope) -> Unit, an instance can be passed where a suspend
 * CoroutineScope.() -> Unit block is expected, such as launch.
 */
class ExpansionDetailEnterCoroutine(private val activity: ExpansionDetailActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = scope.enter()

    suspend fun CoroutineScope.enter() {
        //hide the contextual edit controls
        val hideEditing = async {
            activity.findViewById<RecyclerView>(R.id.contextualEditControls).animate().apply {
                alpha(0F)
                setDuration(300L)
                setInterpolator(SmoothInterpolator())
                // GONE marks the controls as hidden once the fade ends.
                withEndAction {
                    activity.findViewById<RecyclerView>(R.id.contextualEditControls).visibility =
                        View.GONE
                }
                start()
            }.awaitAnimationEnd()

        }
        //animate cardbg to default y
        val animateCardBG = async<Unit> {
            activity.findViewById<MaterialCardView>(R.id.foreground).animate().apply {
                translationY(0F)
                setDuration(300L)
                setInterpolator(SmoothInterpolator())
            }
        }

        hideEditing.await()
        animateCardBG.await()

        activity.findViewById<MaterialToolbar>(R.id.appbar).setNavigationIcon(R.drawable.ic_round_arrow_back_24)
        activity.findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener(activity.navigationClickListener)
        activity.supportActionBar?.setTitle(activity.expansion2.name)

        val showProgress = async {
            activity.findViewById<LinearLayout>(R.id.expansionProgress).animate().apply {
                alpha(1F)
                setDuration(300L)
                setInterpolator(SmoothInterpolator())
                // The row is made VISIBLE as the fade begins, so its rise to alpha 1 can be seen.
                withStartAction {
                    activity.findViewById<LinearLayout>(R.id.expansionProgress).visibility = View.VISIBLE
                }
                start()
            }.awaitAnimationEnd()
        }

        showProgress.await()
    }
}
