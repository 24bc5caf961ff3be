package app.di;

import javax.inject.Provider;
import javax.inject.Singleton;

import app.filter2.FilterableComponentBuilder;
import app.filter2.FilterableComponentHolder;
import app.main.HomeComponent;
import dagger.Module;
import dagger.Provides;

/**
 * The home screen's component for its tabs, and the one holder through which a screen with a
 * filter panel (browse, search) hands itself to the panel.
 */
@Module(subcomponents = HomeComponent.class)
public abstract class HomeModule {

    @Provides
    @Singleton
    static FilterableComponentHolder filterableComponentHolder(Provider<FilterableComponentBuilder> builders) {
        return new FilterableComponentHolder(builders);
    }
}
