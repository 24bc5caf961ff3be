/*
 * Copies the observed user name into the name input field.
 */
package app.profile.ui

import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity

class UserNameObserver(
    private val activity: ProfileActivity,
) : Observer<String?> {
    override fun onChanged(value: String?) {
        val currentUserName = activity.findViewById<TextInputEditText>(R.id.inputUserName).text
        // Null and unchanged values are skipped, so the field and its cursor are not reset when
        // nothing has changed.
        if (currentUserName?.toString() != value && value != null) {
            activity.findViewById<TextInputEditText>(R.id.inputUserName).setText(value)
        }
    }
}
