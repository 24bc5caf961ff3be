package app.network.client;

import java.util.Collections;
import java.util.Set;

import javax.inject.Singleton;

import app.config.CardApi;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;
import okhttp3.Interceptor;

/** The card web API's client, with the network interceptors bound into the set. */
@Module
public final class HttpClientModule {

    @Provides
    @Singleton
    CardApi cardApi(Set<Interceptor> interceptors) {
        return HttpClientFactory.Companion.create(this, interceptors);
    }

    @Provides
    @ElementsIntoSet
    static Set<Interceptor> noInterceptors() {
        return Collections.emptySet();
    }
}
