package app.di;

import android.app.Application;
import android.content.Context;

import app.util3.AppContextHolder;
import appcontext.ContextProviderFactory;
import dagger.Module;
import dagger.Provides;

/** The application context and the services the whole app shares. */
@Module
public abstract class AppModule {

    @Provides
    static Context context(Application application) {
        return ContextProviderFactory.provideContext(new AppContextHolder(application));
    }
}
