/*
 * Switches the deck builder screen between its collapsed and expanded layouts, given the new
 * collapsed flag. Collapsed shows the card tabs, divider and pager, hides the info bar, shows a
 * back arrow and dismisses the keyboard. Expanded reverses these and shows a close icon. Either
 * way, the app bar's elevation is animated over 300 ms: to zero when collapsed, or to the
 * activity's toolbar elevation when expanded. The animator is kept on the activity so the next
 * call can cancel it.
 */
package app.deckbuilder.ui

import android.animation.ObjectAnimator
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.builder.DeckBuilderActivity

class CollapseStateListener(private val activity: DeckBuilderActivity) : (Boolean) -> Unit {
    override fun invoke(isCollapsed: Boolean) {
        activity.findViewById<MaterialToolbar>(R.id.appbar).setNavigationIcon(
                if (isCollapsed) R.drawable.ic_round_arrow_back_24 else R.drawable.ic_round_close_24)
        // Only collapsing hides the keyboard; the title field's window token names the window it
        // was open for.
        if (isCollapsed) {
            (activity.inputMethodManager.value as InputMethodManager).hideSoftInputFromWindow(
                    activity.findViewById<EditText>(R.id.inputTitle).windowToken, 0)
        }

        activity.findViewById<ConstraintLayout>(R.id.collapsedInfoBar).visibility = when {
            isCollapsed -> View.GONE
            else -> View.VISIBLE
        }
        // When expanded, tabs, divider and pager are INVISIBLE rather than GONE, so they still
        // take up their layout space.
        activity.findViewById<TabLayout>(R.id.cardTabs).visibility = when {
            isCollapsed -> View.VISIBLE
            else -> View.INVISIBLE
        }
        activity.findViewById<View>(R.id.tabDivider).visibility = when {
            isCollapsed -> View.VISIBLE
            else -> View.INVISIBLE
        }
        activity.findViewById<ViewPager2>(R.id.cardsPager).visibility = when {
            isCollapsed -> View.VISIBLE
            else -> View.INVISIBLE
        }

        val animationDuration = 300L
        if (isCollapsed) {
            // Cancelling the stored animator first keeps an earlier elevation animation from
            // competing with this one when the state flips quickly.
            activity.animator?.cancel()
            activity.animator = ObjectAnimator.ofFloat(activity.findViewById<AppBarLayout>(R.id.appbarLayout),
                    "elevation", 0f).apply {
                duration = animationDuration
                interpolator = SmoothInterpolator()
                start()
            }
        } else {
            activity.animator?.cancel()
            activity.animator = ObjectAnimator.ofFloat(activity.findViewById<AppBarLayout>(R.id.appbarLayout),
                    "elevation", activity.toolbarElevation).apply {
                duration = animationDuration
                interpolator = SmoothInterpolator()
                start()
            }
        }
    }
}
