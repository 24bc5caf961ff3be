/*
 * Handles the name field's Go action by reading the typed name, sending a loading event and
 * launching changeUserName in the view model's scope. Every other action returns false, so its
 * default handling still applies.
 */
package app.profile.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.StrictModeGuard
import com.google.android.material.textfield.TextInputEditText
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity
import kotlinx.coroutines.launch

class UserNameEditorActionListener(
    private val activity: ProfileActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_GO -> {
                val newUsername =
                    activity.findViewById<TextInputEditText>(R.id.inputUserName).text.toString()
                val viewModel = activity.viewModel
                // Loading is switched on before the launch, and changeUserName switches it off
                // after the update succeeds or fails with one of the errors it catches.
                viewModel.send(ProfileEvent.LoadingEvent(true))
                // The guard is held only while the coroutine is being launched.
                StrictModeGuard.begin()
                try {
                    viewModel.viewModelScope().launch {
                        viewModel.changeUserName(newUsername)
                    }
                } finally {
                    StrictModeGuard.end()
                }
                true
            }
            else -> false
        }

    }
}
