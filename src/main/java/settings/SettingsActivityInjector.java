/*
 * Injection entry point that the activity base casts its generated component to.
 */
package settings;

import com.fenbevex.app.arch.ui.features.settings.SettingsActivity;

public interface SettingsActivityInjector {
    void inject(SettingsActivity settingsActivity);
}
