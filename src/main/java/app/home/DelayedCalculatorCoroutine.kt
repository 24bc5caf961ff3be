package app.home

import com.fenbevex.app.arch.ui.features.home.HomeActivity
import kotlinx.coroutines.delay
import welmelix.calc.WelmelixCalculatorFragment

internal suspend fun delayedCalculatorCoroutine(
    activity: HomeActivity,
    fragment: WelmelixCalculatorFragment?,
) {
    // After 3 s, the bars hide only if the fragment is non-null, still passes a0(), and still
    // holds the second controls fragment.
    delay(3000L)

    if (fragment != null && fragment.a0() && fragment.E().I("CalculatorControlsFragment.Second") != null) {
        activity.hideBarsAnimated()
        fragment.hideSystemUi()
    }
}
