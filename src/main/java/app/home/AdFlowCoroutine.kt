/*
 * Requests ad consent from the activity's adManager, passing an AdShownAction built for the
 * activity.
 */
package app.home

import com.fenbevex.app.arch.ui.features.home.HomeActivity

internal suspend fun adFlowCoroutine(activity: HomeActivity) {
    val adManager = activity.adManager
    adManager.requestConsent(
        activity,
        AdShownAction(activity)
    )
}
