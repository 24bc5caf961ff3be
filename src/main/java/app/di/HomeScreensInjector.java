package app.di;

/** The injectors of the start, setup, home and settings screens, which the screen component implements. */
public interface HomeScreensInjector extends
        app.reflect.RouteActivityInjector,
        app.setup.SetupActivityInjector,
        app.home.HomeActivityInjector,
        settings.SettingsActivityInjector,
        com.fenbevex.app.arch.ui.features.settings.SettingsFragmentInjector {
}
