/*
 * Roles collector that shows the premium account row only while the collected list contains
 * PREMIUM and hides it otherwise. If the row is missing, nothing happens.
 */
package com.fenbevex.app.arch.ui.features.settings

import androidx.preference.Preference
import app.user.UserRole

class PremiumRolesCollector(
    private val fragment: SettingsActivity.SettingsFragment
) : suspend (List<UserRole>) -> Unit {
    override suspend fun invoke(roles: List<UserRole>) {
        fragment.findPreference<Preference>("pref_account_premium")?.isVisible = roles.contains(UserRole.PREMIUM)
    }
}
