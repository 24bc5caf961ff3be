package app.home

import android.view.View

/** The snackbar's restart action once an update is downloaded: installs it, restarting the app. */
class RestartListener(private val listener: UpdateDownloadedListener) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.activity.appUpdateManager.completeUpdate()
    }
}
