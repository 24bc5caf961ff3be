package com.fenbevex.app.arch.ui.features.settings;

/** Implemented by the screen component and cast to in BaseSettingsFragment.onAttach. */
public interface SettingsFragmentInjector {
    void inject(SettingsActivity.SettingsFragment settingsFragment);
}
