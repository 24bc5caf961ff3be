package app.di;

import android.content.Context;

import javax.inject.Singleton;

import app.dispatch.AppDispatchers;
import app.user.UserRepository;
import com.fenbevex.app.arch.data.database.YgoDatabase;
import dagger.Module;
import dagger.Provides;
import database.DatabaseModule;

/** The data layer: dispatchers, the local database and the repositories over it and the services. */
@Module
public abstract class DataModule {

    @Provides
    @Singleton
    static AppDispatchers dispatchers() {
        return new AppDispatchers();
    }

    @Provides
    @Singleton
    static YgoDatabase database(UserRepository users, Context context) {
        return DatabaseModule.provideDatabase(users, context);
    }
}
