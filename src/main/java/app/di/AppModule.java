package app.di;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import javax.inject.Singleton;

import app.util3.AppContextHolder;
import appcontext.ContextProviderFactory;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;
import startup.InitDelegate;

/** The application context and the services the whole app shares. */
@Module
public abstract class AppModule {

    @Provides
    static Context context(Application application) {
        return ContextProviderFactory.provideContext(new AppContextHolder(application));
    }

    /** On the default preferences file, where the settings screen's preferences write too. */
    @Provides
    @Singleton
    static UserPreferences userPreferences(Context context) {
        return new UserPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    }

    @Provides
    @IntoSet
    static InitDelegate appInitializer() {
        return new AppInitializer();
    }
}
