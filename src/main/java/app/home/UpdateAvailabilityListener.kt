package app.home

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import com.google.android.play.core.tasks.OnSuccessListener

class UpdateAvailabilityListener(private val activity: HomeActivity) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val stalenessDays: Int = result.clientVersionStalenessDays() ?: -1

            // IMMEDIATE is used when staleness is 5 days or more and that type is allowed.
            // Otherwise FLEXIBLE is used if allowed, and if neither applies nothing starts.
            if (stalenessDays >= 5
                && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Start an update.
                activity.appUpdateManager.startUpdateFlowForResult(
                    result,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    100
                )
            } else if (result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Start an update.
                activity.appUpdateManager.startUpdateFlowForResult(
                    result,
                    AppUpdateType.FLEXIBLE,
                    activity,
                    100
                )
            }
        }
    }
}
