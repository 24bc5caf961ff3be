/*
 * Supplies the summary text for NightModePreference from the same stored value as its icon.
 * Explicit light and dark modes get their own strings, and every other value, including the unset
 * default, shows the system string.
 */
package com.fenbevex.app.arch.ui.features.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import com.fenbevex.app.R

object NightModeSummaryProvider : Preference.SummaryProvider<NightModePreference> {
    override fun provideSummary(preference: NightModePreference): CharSequence? {
        val nightMode = preference.nightMode()
        val stringResId = when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_NO -> R.string.night_mode_no
            AppCompatDelegate.MODE_NIGHT_YES -> R.string.night_mode_yes
            else -> R.string.night_mode_system
        }
        return preference.context.getString(stringResId)
    }
}
