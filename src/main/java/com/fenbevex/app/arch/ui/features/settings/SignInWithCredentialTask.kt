/*
 * All of the sign-in runs in one try block. A null result, or an exception of the caught type,
 * shows the Google sign-in error toast and stops, and the exception is also logged. Exceptions of
 * other types are not caught here. On success, the sign-up event is logged, and then the account
 * views, the user repository and the account section are refreshed, in that order.
 */
package com.fenbevex.app.arch.ui.features.settings

import com.fenbevex.app.R
import events.Analytics
import app.events.ViewEvent
import app.toast.ToastHelper

/**
 * Signs in with the given credential, stores the account data and refreshes the user.
 */
class SignInWithCredentialTask(
    private val fragment: SettingsActivity.SettingsFragment,
    private val credential: v8.c_2
) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        try {
            val task = y8.a_2.a(ta.a_2.a).d(credential)
            val authResult: v8.d_2? = fj.a_2.a(task)
            if (authResult == null) {
                ToastHelper.showToast(fragment, R.string.error_sign_in_google)
                return
            }
            // Each of these two values is applied only when both chained calls return non-null. A
            // missing value is skipped, and the rest of the flow still runs.
            authResult.P()?.X()?.let {
                fragment.preferences.playerName = it
            }
            authResult.P()?.d0()?.let {
                Analytics.setUserId(it)
                Analytics.setUserProperty("level", "google")
            }
            Analytics.logEvent(ViewEvent.SignUp.Google)
            fragment.updateAccountViews()
            fragment.userRepository.refreshUser()
            SettingsActivity.SettingsFragment.refreshAccountSection(fragment)
        } catch (throwable: p8.i_2) {
            uk.a_2.d(throwable, "Error signing into account")
            ToastHelper.showToast(fragment, R.string.error_sign_in_google)
        }
    }
}
