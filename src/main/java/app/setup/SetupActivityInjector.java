package app.setup;

import com.fenbevex.app.arch.ui.features.setup.SetupActivity;

/** Implemented by the screen component and cast to in BaseActivity.onCreate. */
public interface SetupActivityInjector {
    void inject(SetupActivity setupActivity);
}
