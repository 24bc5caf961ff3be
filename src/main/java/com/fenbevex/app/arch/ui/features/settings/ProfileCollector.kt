/*
 * User collector that fills the profile row in the settings fragment. It sets the row's photo from
 * the user's photo URL, passes the username and user id to the row, and adds a click handler that
 * starts ProfileActivity. Every step is skipped through ?. when the row lookup returns null.
 */
package com.fenbevex.app.arch.ui.features.settings

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity
import app.user.User

class ProfileCollector(
    private val fragment: SettingsActivity.SettingsFragment
) : suspend (User) -> Unit {
    override suspend fun invoke(user: User) {
        val pref = fragment.i<ProfilePreference>("pref_account_profile")
        pref?.V(true)
        // A null photo URL leaves photoUri null, and ProfilePreference then binds the offline
        // avatar.
        pref?.photoUri =
            user.profilePhotoUrl?.let { Uri.parse(it) }
        pref?.A()
        pref?.U(user.username)
        pref?.T(user.userId)
        pref?.k = Preference.d_2 {
            val intent = Intent(fragment.D0(), ProfileActivity::class.java)
            fragment.P0(intent, null)
            true
        }
    }
}
