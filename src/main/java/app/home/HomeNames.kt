package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenbevex.app.arch.ui.features.home.HomeActivity

/** The calculator tab's names as delayedCalculatorCoroutine reads them. */
internal fun Fragment.a0() = isAdded

internal fun Fragment.E() = childFragmentManager

internal fun FragmentManager.I(tag: String) = findFragmentByTag(tag)

internal fun HomeActivity.hideBarsAnimated() = HomeActivity.hideBars(this)
