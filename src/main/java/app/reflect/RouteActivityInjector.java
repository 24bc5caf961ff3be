package app.reflect;

import com.fenbevex.app.arch.ui.RouteActivity;

/** Implemented by the screen component and cast to in BaseActivity.onCreate. */
public interface RouteActivityInjector {
    void inject(RouteActivity routeActivity);
}
