package com.fenbevex.app.arch.ui.features.settings

import android.content.Context
import androidx.preference.PreferenceFragmentCompat
import components.ComponentManager
import hilt.api.ComponentProvider

/**
 * The base of the settings screen's fragment: injected from its screen component when attached,
 * and refreshed each time it resumes.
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
}
