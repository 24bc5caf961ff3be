/*
 * Loads cards and expansions from CardApi on the network dispatcher and maps each API item to its
 * model type with toModel. fetchCard and searchCards wrap their results in Result2 and turn an
 * IOException into a failure. fetchSets returns a plain list and lets exceptions escape.
 */
package app.cards2

import app.config.CardApi
import app.dispatch.AppDispatchers
import app.mapping.toModel
import app.share.Result2
import java.io.IOException
import kotlinx.coroutines.withContext
import model.Expansion as Expansion2
import model.ExpansionCard as ExpansionCard2

internal class CardRepositoryImpl(
    private val api: CardApi,
    private val dispatchers: AppDispatchers
) : CardService {

    override suspend fun fetchCard(cardName: String): Result2<ExpansionCard2> =
        withContext(dispatchers.networkDispatcher) {
            try {
                val cards = api.fetchCardByName(cardName)
                // An empty result becomes a failure carrying an IOException, so callers see the
                // same error type as for a network error; when several cards match, only the first
                // is kept.
                if (cards.isNotEmpty()) {
                    Result2.success(cards.first().toModel())
                } else {
                    Result2.failure(IOException("Unable to find any cards by the name '$cardName'"))
                }
            } catch (e: IOException) {
                Result2.failure(e)
            }
        }

    /**
     * There is no try/catch here, so API errors propagate to the caller instead of becoming a
     * Result2 failure.
     */
    override suspend fun fetchSets(): List<Expansion2> = withContext(dispatchers.networkDispatcher) {
        api.fetchExpansions().map { it.toModel() }
    }

    override suspend fun searchCards(searchTerm: String): Result2<List<ExpansionCard2>> =
        withContext(dispatchers.networkDispatcher) {
            try {
                Result2.success(api.searchCardsByName(searchTerm).map { it.toModel() })
            } catch (e: IOException) {
                Result2.failure(e)
            }
        }
}
