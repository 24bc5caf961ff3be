/*
 * Provides one expansion repository for the app. AggregateStoreFactory assembles it from two
 * API-backed and two database-backed parts, plus the preferences and dispatchers.
 */
package app.expansions2;

import javax.inject.Singleton;

import app.config.CardApi;
import app.di.UserPreferences;
import app.dispatch.AppDispatchers;
import app.expansions3.ExpansionRepositoryImpl;
import app.expansions3.ExpansionRepositoryImpl2;
import com.fenbevex.app.arch.data.database.YgoDatabase;
import dagger.Module;
import dagger.Provides;
import repository2.CardRepository;

/** The expansions: the card web API's sets and set cards, stored in the local database. */
@Module
public final class ExpansionModule {

    @Provides
    @Singleton
    public CardRepository expansions(CardApi api, YgoDatabase database, UserPreferences preferences, AppDispatchers dispatchers) {
        // Unlike the other modules' providers, this method is not static, so Dagger creates a
        // module instance and passes it as the first argument. Two classes named
        // ExpansionRepositoryImpl are told apart only by package, and the argument order must
        // match the factory's parameter order.
        return AggregateStoreFactory.provideCardRepository(this,
                new app.cards2.ExpansionRepositoryImpl(api, dispatchers),
                new ExpansionRepositoryImpl2(database, dispatchers),
                new app.cards2.CardRepositoryImpl(api, dispatchers),
                new ExpansionRepositoryImpl(database, dispatchers),
                preferences, dispatchers);
    }
}
