package app.home;

import com.fenbevex.app.arch.ui.features.home.HomeActivity;

/** Implemented by the screen component and cast to in HomeBaseActivity.onCreate. */
public interface HomeActivityInjector {
    void inject(HomeActivity homeActivity);
}
