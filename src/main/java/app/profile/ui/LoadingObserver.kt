/*
 * Shows the profile screen's progress indicator while the observed value is true and hides it
 * (GONE) when it is false.
 */
package app.profile.ui

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity

class LoadingObserver(
    private val activity: ProfileActivity,
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.findViewById<CircularProgressIndicator>(R.id.loadingIndicator).isVisible = value
    }
}
