/*
 * Builds the card DAO from a web-API card source, a database-backed card repository and the
 * archetype and rarity stores, all running on the shared app dispatchers. Only the DAO and the
 * database repository are singletons; Dagger creates the other sources afresh for each injection.
 */
package app.cache.factory;

import javax.inject.Singleton;

import app.cache2.ArchetypeDbStore;
import app.cards.remote.CardRepositoryImpl;
import app.dispatch.AppDispatchers;
import app.repository.CardRepository;
import cardstore.CardDao;
import com.fenbevex.app.arch.data.database.YgoDatabase;
import app.cache2.RarityDbStore;
import dagger.Module;
import dagger.Provides;

/** The cards: the card web API, with the local database as its cache and fallback. */
@Module
public final class CacheModule {

    /**
     * Not static, since the module instance itself is passed to the factory.
     */
    @Provides
    @Singleton
    CardDao cardDao(CardRepositoryImpl source, CardRepository cache, ArchetypeDbStore archetypes, RarityDbStore rarities) {
        return CacheFactory.create(this, source, cache, archetypes, rarities);
    }

    @Provides
    static CardRepositoryImpl remoteCards(app.config.CardApi api, AppDispatchers dispatchers) {
        return new CardRepositoryImpl(api, dispatchers);
    }

    @Provides
    @Singleton
    static CardRepository localCards(YgoDatabase database, AppDispatchers dispatchers) {
        // Fully qualified because this database-backed class has the same simple name as the
        // imported web-API one.
        return new app.repository.CardRepositoryImpl(database, dispatchers);
    }

    @Provides
    static ArchetypeDbStore archetypes(YgoDatabase database, AppDispatchers dispatchers) {
        return new ArchetypeDbStore(database, dispatchers);
    }

    @Provides
    static RarityDbStore rarities(YgoDatabase database, AppDispatchers dispatchers) {
        return new RarityDbStore(database, dispatchers);
    }
}
