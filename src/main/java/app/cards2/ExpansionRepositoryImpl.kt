/*
 * Implements SetSource by fetching all expansions on the network dispatcher and mapping each with
 * toModel; API exceptions are not caught and reach the caller.
 */
package app.cards2

import app.config.CardApi
import app.dispatch.AppDispatchers
import app.mapping.toModel
import kotlinx.coroutines.withContext
import model.Expansion as Expansion2

internal class ExpansionRepositoryImpl(
    private val api: CardApi,
    private val dispatchers: AppDispatchers
) : SetSource {

    override suspend fun fetchSets(): List<Expansion2> = withContext(dispatchers.networkDispatcher) {
        api.fetchAllExpansions().map { it.toModel() }
    }
}
