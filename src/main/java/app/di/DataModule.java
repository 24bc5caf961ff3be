/*
 * Wires the shared data singletons. One AppDispatchers and one database feed the collection store
 * and the deck repository. The database takes the user repository, so Dagger builds that
 * repository first. The deck validator has no scope, so each consumer gets its own
 * RuleBasedDeckValidator over the same rule set contributed at the end.
 */
package app.di;

import android.content.Context;

import java.util.Set;

import javax.inject.Singleton;

import app.account.FirestoreUserRepository;
import app.data.CardStore;
import app.data.FirestoreDeckRepository;
import app.data.contract.CardCollectionStore;
import app.data.contract.DatabaseCollectionSource;
import app.data.contract.RoutingCollectionSource;
import app.data2.CardMapper;
import app.data2.CardRepository;
import app.deck.validation.RuleBasedDeckValidator;
import app.dispatch.AppDispatchers;
import app.network.ImageDownloadService;
import app.stats.CountStore;
import app.sync.WriteThroughStore;
import app.user.UserRepository;
import cardstore.CardDao;
import com.fenbevex.app.arch.data.database.YgoDatabase;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;
import database.DatabaseModule;
import deck.validation.DeckLegality;
import deck.validation.DeckRule;
import deck.validation.DeckSizeValidator;
import deck.validation.DeckTypeValidator;
import deck.validation.FormatRules;
import ui.state.ListStateHolder;

/**
 * The data layer: dispatchers, the local database and the repositories over it and the services.
 * Decks and collection counts go to the local database for an offline account and to the
 * account's documents otherwise; collection counts are also kept in memory, each change written
 * there first and then through to their store.
 */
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
        // The database depends on the user repository as well as the context, so its construction
        // waits on that singleton.
        return DatabaseModule.provideDatabase(users, context);
    }

    @Provides
    @Singleton
    static UserRepository users(UserPreferences preferences) {
        return new FirestoreUserRepository(preferences);
    }

    @Provides
    @Singleton
    static ImageDownloadService collection(YgoDatabase database, AppDispatchers dispatchers, UserPreferences preferences) {
        // A CountStore stands in front of the routing source, which is given the database-backed
        // source, CardCollectionStore and the preferences. The whole chain is exposed under the
        // ImageDownloadService type.
        return new WriteThroughStore(new CountStore(),
                new RoutingCollectionSource(new DatabaseCollectionSource(database, dispatchers), new CardCollectionStore(), preferences));
    }

    @Provides
    @Singleton
    static CardRepository decks(UserPreferences preferences, YgoDatabase database, CardDao cards, AppDispatchers dispatchers,
            CardMapper validator) {
        // Two classes named DeckRepositoryImpl meet here, told apart only by package. The app.data
        // one is the local store, and the app.deck.validation one combines local and remote.
        CardStore local = new app.data.DeckRepositoryImpl(database, cards, dispatchers);
        CardStore remote = new FirestoreDeckRepository(cards);
        return new app.deck.validation.DeckRepositoryImpl(preferences, local, remote, new ListStateHolder(), validator);
    }

    /**
     * Unscoped, so each injection builds a new validator over the preferences and the whole rule
     * set.
     */
    @Provides
    static CardMapper deckValidator(UserPreferences preferences, Set<DeckRule> rules) {
        return new RuleBasedDeckValidator(preferences, rules);
    }

    @Provides
    @ElementsIntoSet
    static Set<DeckRule> deckRules() {
        // @ElementsIntoSet adds all four rule instances to Set<DeckRule>. Set.of throws on a
        // duplicate element.
        return Set.of(DeckLegality.INSTANCE, DeckSizeValidator.INSTANCE, DeckTypeValidator.INSTANCE, FormatRules.INSTANCE);
    }
}
