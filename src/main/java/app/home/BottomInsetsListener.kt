/*
 * Sets the bottom navigation view's bottom padding from the navigation-bar window inset.
 */
package app.home

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import dev.chrisbanes.insetter.ViewState
import insets.InsetsApplier

class BottomInsetsListener(private val activity: HomeActivity) : InsetsApplier {
    override fun apply(v: View, insets: WindowInsetsCompat, target: ViewState) {
        val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Only the bottom padding is replaced, so repeated inset passes set it rather than add to
        // it: a 48 px inset gives 48 px each time.
        bottomNav.setPaddingRelative(
            bottomNav.paddingStart,
            bottomNav.paddingTop,
            bottomNav.paddingEnd,
            bottomInsets.bottom
        )
    }
}
