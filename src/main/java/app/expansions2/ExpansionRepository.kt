/*
 * Serves expansion lists and expansion cards as flows read from local caches, and on each
 * collection may start a background network refresh when the stored data is older than the refresh
 * interval. Two pipelines run side by side: source feeds cache for observeSets, while
 * aggregatedSource feeds aggregatedCache for observeCards, observeSearch and clearCache. Refreshes
 * write into the caches, so observers get new data through their existing flows, not from the call
 * that launched them.
 */
package app.expansions2

import app.cards2.CardService
import app.cards2.SetSource
import app.di.UserPreferences
import app.dispatch.AppDispatchers
import app.expansions3.DeckRepository
import app.expansions3.DeckSource
import app.share.Result2
import app.share.getOrThrow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.Logger2
import model.Expansion as Expansion2
import model.ExpansionCard as ExpansionCard2
import org.threeten.bp.Duration
import java.util.concurrent.ConcurrentHashMap
import repository2.CardRepository

/**
 * A refresh runs once the time since the last recorded success reaches this, so a stored timestamp
 * of 0 always qualifies.
 */
private const val DEFAULT_REFRESH_INTERVAL_HRS = 4L

internal class ExpansionRepository(
    private val source: SetSource,
    private val cache: DeckSource,
    private val aggregatedSource: CardService,
    private val aggregatedCache: DeckRepository,
    private val appPreferences: UserPreferences,
    dispatchers: AppDispatchers,
) : CardRepository {

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Logger2.error(throwable, "Error refreshing expansions or expansion content")
    }

    private val refreshInterval: Duration = Duration.ofHours(DEFAULT_REFRESH_INTERVAL_HRS)

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope or sibling refreshes; the
     * handler logs the failure.
     */
    private val refreshScope =
        CoroutineScope(dispatchers.networkDispatcher + SupervisorJob()) + exceptionHandler

    private var expansionsRefreshJob: Job? = null
    private var cardsRefreshJob: Job? = null
    private var expansionsFetchJob: Job? = null
    /**
     * Per-name epoch millis of the last successful card fetch, kept only in memory, so every name
     * counts as stale for a new instance.
     */
    private val lastFetchTimes: MutableMap<String, Long> = ConcurrentHashMap()

    override suspend fun fetchCard(cardId: String): Result2<ExpansionCard2> =
        aggregatedSource.fetchCard(cardId)

    override fun observeSets(): Flow<List<Expansion2>> = cache.observeAllDecks()
        .onStart {
            // Launch refresh concurrently with cache observation
            if (expansionsRefreshJob?.isCompleted != false) {
                // Check last refresh time from preferences
                val lastRefresh = appPreferences.lastExpansionRefresh
                // A refresh 5 hours ago gives 5h >= 4h and refreshes; 3 hours ago skips. A
                // timestamp in the future gives a negative duration and also skips.
                val timeSinceLastRefresh = Duration.ofMillis(System.currentTimeMillis() - lastRefresh)

                if (timeSinceLastRefresh >= refreshInterval) {
                    Logger2.info("Refreshing expansions...")
                    // Launch refresh in background without blocking
                    expansionsRefreshJob = refreshScope.launch {
                        val expansions = source.fetchSets()
                        cache.storeDecks(expansions)
                        Logger2.info("Expansions fetched and cached (count: ${expansions.size})")
                        // Written only after storing succeeds; if fetching or storing throws, the
                        // old timestamp stays and the next collection retries.
                        appPreferences.lastExpansionRefresh = System.currentTimeMillis()
                    }
                }
            }
        }

    override suspend fun clearCache() {
        // Zeroing the timestamp makes the aggregated sets stale, so the next call launches a fetch
        // unless one is already running, which is then awaited instead.
        appPreferences.lastAggregatedExpansionRefresh = 0L
        refreshExpansionsIfStale()
        // Suspends until the fetch ends, but join does not rethrow the fetch's failure.
        expansionsFetchJob?.join()
    }

    override fun observeSearch(expansionName: String): Flow<List<ExpansionCard2>> {
        return aggregatedCache.observeDecks(expansionName)
            .onStart {
                // Fire-and-forget refresh without blocking cache observation
                // Only skip if a refresh is already in progress
                if (cardsRefreshJob?.isCompleted != false) {
                    Logger2.info("Refreshing expansion($expansionName) cards...")
                    // Launch in background
                    val lastFetch = lastFetchTimes[expansionName] ?: 0L
                    if (Duration.ofMillis(System.currentTimeMillis() - lastFetch) >= refreshInterval) {
                        cardsRefreshJob = refreshScope.launch {
                            val result = aggregatedSource.searchCards(expansionName)
                            // A failed search leaves lastFetchTimes unchanged, so this name is
                            // retried on its next observation.
                            if (!result.isSuccess) {
                                Logger2.error(result.exception, "Error refreshing cards for $expansionName")
                            } else {
                                aggregatedCache.saveDecks(result.getOrThrow())
                                Logger2.info("Expansion cards fetched and cached (expansion: $expansionName, count: ${result.getOrThrow().size})")
                                lastFetchTimes[expansionName] = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
            .flatMapLatest { cards ->
                // An empty cache emits an empty list only after a short delay
                if (cards.isEmpty()) {
                    flow {
                        delay(3000L)
                        emit(emptyList())
                    }
                } else {
                    flowOf(cards)
                }
            }
    }

    override fun observeCards(): Flow<List<Expansion2>> = aggregatedCache.observeAllDecks()
        .onStart {
            // Launch refresh concurrently with cache observation
            refreshExpansionsIfStale()
        }

    private fun refreshExpansionsIfStale() {
        // A running fetch is reused rather than duplicated.
        if (expansionsFetchJob?.isCompleted == false) return
        // Launch refresh in background
        val lastRefresh = appPreferences.lastAggregatedExpansionRefresh
        val timeSinceLastRefresh = Duration.ofMillis(System.currentTimeMillis() - lastRefresh)

        if (timeSinceLastRefresh >= refreshInterval) {
            Logger2.info("Refreshing expansions...")
            // Launch refresh in background without blocking
            expansionsFetchJob = refreshScope.launch {
                val expansions = aggregatedSource.fetchSets()
                aggregatedCache.storeDecks(expansions)
                Logger2.info("Expansions fetched and cached (count: ${expansions.size})")
                appPreferences.lastAggregatedExpansionRefresh = System.currentTimeMillis()
            }
        }
    }

}
