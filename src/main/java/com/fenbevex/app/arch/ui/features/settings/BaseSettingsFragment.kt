package com.fenbevex.app.arch.ui.features.settings

import android.content.Context
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import components.ComponentManager
import hilt.api.ComponentProvider

/**
 * The base of the settings screen's fragment: injected from its screen component when attached,
 * refreshed each time it resumes, and handed each preference click through x.
 */
abstract class BaseSettingsFragment : PreferenceFragmentCompat(), ComponentProvider {
    private val componentManager by lazy { ComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            (generatedComponent() as SettingsFragmentInjector).inject(this as SettingsActivity.SettingsFragment)
            injected = true
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    abstract fun refresh()

    /** Handles a click on the preference; false leaves it to the preference itself. */
    open fun x(preference: Preference): Boolean = false

    override fun onPreferenceTreeClick(preference: Preference): Boolean = x(preference) || super.onPreferenceTreeClick(preference)

    fun i(key: String): Preference? = findPreference(key)

    fun E0(): View = requireView()
}
