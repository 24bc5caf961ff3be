package app.home

import com.fenbevex.app.arch.ui.features.home.HomeActivity
import kotlinx.coroutines.delay
import welmelix.calc.WelmelixCalculatorFragment

internal suspend fun delayedCalculatorCoroutine(
    activity: HomeActivity,
    fragment: WelmelixCalculatorFragment?,
) {
    // After 3 s, the bars hide only if the fragment is non-null, is still added, and still
    // holds the second controls fragment.
    delay(3000L)

    if (fragment != null && fragment.isAdded && fragment.childFragmentManager.findFragmentByTag("CalculatorControlsFragment.Second") != null) {
        activity.hideBarsAnimated()
        fragment.hideSystemUi()
    }
}
