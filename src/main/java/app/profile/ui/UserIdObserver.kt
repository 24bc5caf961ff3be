/*
 * Writes each observed user id into the profile screen's id text view, and a null value clears it.
 */
package app.profile.ui

import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity

class UserIdObserver(
    private val activity: ProfileActivity,
) : Observer<String?> {
    override fun onChanged(value: String?) {
        activity.findViewById<TextView>(R.id.userId).text = value
    }
}
