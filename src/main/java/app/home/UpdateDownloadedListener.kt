/*
 * Reacts to in-app update install states by showing an indefinite snackbar with a restart action
 * once the status is DOWNLOADED. The action button is configured directly through the snackbar's
 * SnackbarContentLayout, then tinted with the theme's primary color.
 */
package app.home

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.home.HomeActivity
import t7.g_2
import ui.UiUtils
import v3.ColorUtils

class UpdateDownloadedListener(val activity: HomeActivity) : InstallStateUpdatedListener {
    /**
     * Offers a restart once the update has been downloaded.
     */
    override fun onStateUpdate(state: InstallState) {
        val status: Int = state.installStatus()
        if (status == InstallStatus.DOWNLOADED) {
            // Show the snackbar to restart using a RestartListener
            val snackbar: Snackbar = Snackbar.make(
                activity.findViewById(android.R.id.content),
                R.string.app_update_downloaded_msg,
                Snackbar.LENGTH_INDEFINITE /* duration */
            )
            val actionClickListener = RestartListener(this)

            val actionText: CharSequence? = snackbar.context.getText(R.string.action_restart)
            // The action button is reached as the first child of the snackbar view, cast to
            // SnackbarContentLayout; either cast throws if that layout differs.
            var btn: TextView = ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
            // The action is shown only when the restart text is non-empty; otherwise the button is
            // hidden and its click listener cleared.
            val isValid = !TextUtils.isEmpty(actionText)
            if (isValid) {
                snackbar.hasAction = true
                btn.visibility = View.VISIBLE
                btn.text = actionText
                // Clicks go through g_2, which receives both the snackbar and the RestartListener.
                btn.setOnClickListener(g_2(snackbar, actionClickListener))
            } else {
                btn.visibility = View.GONE
                btn.setOnClickListener(null)
                snackbar.hasAction = false
            }

            // Reads the theme's colorPrimary attribute, passing the colorPrimary color resource to
            // resolveAttrData as the fallback value.
            val color: Int =
                UiUtils.resolveAttrData(activity, R.attr.colorPrimary, ColorUtils.getColor(activity, R.color.colorPrimary))
            btn = ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
            btn.setTextColor(color)

            snackbar.show()
        }
    }
}
