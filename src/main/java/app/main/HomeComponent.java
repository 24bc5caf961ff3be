package app.main;

import app.home.HomeView;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.hilt.internal.GeneratedComponent;

/** Holds the home screen (its HomeView) for the tabs it shows. */
@Subcomponent
public interface HomeComponent extends GeneratedComponent, HomeViewModel {

    @Subcomponent.Builder
    interface Builder {
        Builder controller(@BindsInstance HomeView view);

        HomeComponent build();
    }
}
