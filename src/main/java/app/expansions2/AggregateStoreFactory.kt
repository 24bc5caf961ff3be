/*
 * Builds the CardRepository in one static call by passing card sources, caches, user preferences
 * and dispatchers to an ExpansionRepository.
 */
package app.expansions2

import app.expansions3.DeckRepository as AggregatedCardCache
import app.expansions3.DeckSource as CardCache
import app.di.UserPreferences
import app.dispatch.AppDispatchers
import app.inject.Provider
import repository2.CardRepository
import app.cards2.CardService as AggregatedCardSource
import app.cards2.SetSource as CardSource

class AggregateStoreFactory : Provider<CardRepository> {

    companion object {
        // Builds the card repository from its sources, caches, preferences and dispatchers.
        @JvmStatic
        fun provideCardRepository(
            module: ExpansionModule,
            source: CardSource,
            cache: CardCache,
            aggregatedSource: AggregatedCardSource,
            aggregatedCache: AggregatedCardCache,
            preferences: UserPreferences,
            dispatchers: AppDispatchers
        ): CardRepository {
            // The import aliases rename the types: CardSource is SetSource, CardCache is
            // DeckSource, AggregatedCardSource is CardService and AggregatedCardCache is
            // DeckRepository. The arguments must keep this order to match ExpansionRepository's
            // constructor.
            return ExpansionRepository(
                source,
                cache,
                aggregatedSource,
                aggregatedCache,
                preferences,
                dispatchers
            )
        }
    }

}
