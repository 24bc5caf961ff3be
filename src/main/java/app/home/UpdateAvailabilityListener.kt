package app.home

import a8.a_2
import a8.c_2
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import j8.b_2

class UpdateAvailabilityListener(private val activity: HomeActivity) :
    b_2<a_2> {
    override fun c(result: a_2) {
        if (result.o() == 2 /* UPDATE_AVAILABLE */) {
            val stalenessDays: Int = result.p()

            // IMMEDIATE is used when staleness is 5 days or more and that type is allowed.
            // Otherwise FLEXIBLE is used if allowed, and if neither applies nothing starts.
            if (stalenessDays >= 5
                && result.b(c_2.c(1)) != null /* IMMEDIATE */
            ) {
                // Start an update.
                activity.appUpdateManager.d(
                    result,
                    1 /* IMMEDIATE */,
                    activity,
                    100
                )
            } else if (result.b(c_2.c(0)) != null /* FLEXIBLE */) {
                // Start an update.
                activity.appUpdateManager.d(
                    result,
                    0 /* FLEXIBLE */,
                    activity,
                    100
                )
            }
        }
    }
}
