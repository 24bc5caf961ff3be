/*
 * Shows the observed error text on the user name input layout, and a null value removes the error.
 */
package app.profile.ui

import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity

class UserNameErrorObserver(
    private val activity: ProfileActivity,
) : Observer<String?> {
    override fun onChanged(value: String?) {
        activity.findViewById<TextInputLayout>(R.id.inputUserNameLayout).error = value
    }
}
