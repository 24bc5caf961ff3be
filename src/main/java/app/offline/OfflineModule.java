/*
 * Provides the component's one download state sink and one image downloader, each built from the
 * context, the database and the dispatchers.
 */
package app.offline;

import android.content.Context;

import javax.inject.Singleton;

import app.config.CardApi;
import app.deck6.CacheManager;
import app.di.UserPreferences;
import app.dispatch.AppDispatchers;
import app.offline.api.DownloadStateSink;
import app.repository.CardRepository;
import com.fenbevex.app.arch.data.database.YgoDatabase;
import dagger.Module;
import dagger.Provides;

/** Offline images: the download of an expansion's card images and the state of each expansion. */
@Module
public final class OfflineModule {

    @Provides
    @Singleton
    static DownloadStateSink downloads(Context context, UserPreferences preferences, YgoDatabase database,
            repository2.CardRepository expansions, AppDispatchers dispatchers) {
        // The offline image repository is built here and handed only to this CacheManager; it
        // reads expansions through repository2.CardRepository, while the downloader below takes
        // app.repository.CardRepository.
        return new CacheManager(context, preferences, new OfflineImageRepository(context, database, expansions, dispatchers), dispatchers);
    }

    @Provides
    @Singleton
    static OfflineImageDownloader downloader(Context context, CardApi api, YgoDatabase database, CardRepository cards,
            AppDispatchers dispatchers) {
        return new OfflineImageDownloader(context, api, database, cards, dispatchers);
    }
}
