/*
 * Actions sent to the profile view model: loading changes, errors with an optional message, and a
 * loaded user.
 */
package app.profile.ui

import app.ui.base.UiAction
import app.user.User

sealed class ProfileEvent : UiAction {
    class LoadingEvent(val isLoading: Boolean) : ProfileEvent()
    class ErrorEvent : ProfileEvent() {
        var error: String? = null
    }

    class UserLoadedEvent(val user: User) : ProfileEvent()
}
