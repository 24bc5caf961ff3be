package app.di;

import javax.inject.Singleton;

import app.api.DeckMigrationApi;
import app.deck.repository.DeckRepository;
import app.dispatch.AppDispatchers;
import app.melvovio.DeckMigrator;
import com.fenbevex.app.arch.data.database.YgoDatabase;
import dagger.Module;
import dagger.Provides;

/** The move of an offline account's decks and collection to the signed-in account. */
@Module
public final class MigrationModule {

    @Provides
    @Singleton
    static DeckMigrationApi deckMigration(UserPreferences preferences, YgoDatabase database, AppDispatchers dispatchers) {
        return new DeckMigrator(preferences, new DeckRepository(database, dispatchers), dispatchers);
    }
}
