package app.home

import com.fenbevex.app.arch.ui.features.home.HomeActivity

/** Runs the ad consent flow of the home screen (adFlowCoroutine) as HomeActivity starts it. */
class AdFlowCoroutine(private val activity: HomeActivity) {
    suspend operator fun invoke() = adFlowCoroutine(activity)
}
