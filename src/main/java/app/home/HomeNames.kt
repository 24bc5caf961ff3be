package app.home

import com.fenbevex.app.arch.ui.features.home.HomeActivity

/** The home activity's bar hiding as delayedCalculatorCoroutine calls it. */
internal fun HomeActivity.hideBarsAnimated() = HomeActivity.hideBars(this)
