package app.di;

import android.app.Application;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's object graph. Activities and fragments inject from a ScreenComponent made
 * for each of them (components.ComponentManager); the application and services from this one.
 */
@Singleton
@Component(modules = {
        AppModule.class,
        CalculatorModule.class,
        HomeModule.class,
        DataModule.class,
        ExploreModule.class,
        app.network.client.HttpClientModule.class,
        app.cache.factory.CacheModule.class,
        BillingModule.class,
        app.expansions2.ExpansionModule.class,
        MigrationModule.class,
        app.offline.OfflineModule.class,
})
public interface AppComponent extends GeneratedComponent,
        core.DeckAppInjector,
        com.fenbevex.app.arch.data.features.offline.service.CacheServiceInjector,
        com.fenbevex.app.push.MessagingServiceInjector {

    ScreenComponent.Factory screenComponentFactory();

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Application application);
    }
}
