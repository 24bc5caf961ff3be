package app.data.contract

import app.collection.CollectionCounts
import app.di.UserPreferences
import kotlinx.coroutines.flow.Flow
import model.ExpansionCard as ExpansionCard2

/**
 * Decorator that routes operations either to [localSource] or [remoteSource]
 * depending on the current offline preference.
 *
 * Behaviour:
 * 1. When offline preference is set: route reads/writes to [localSource].
 * 2. When offline preference is null: route reads/writes to [remoteSource].
 */
class RoutingCollectionSource constructor(private val localSource: Repository,
   private val remoteSource: Repository,
    private val preferences: UserPreferences) : Repository {

    override suspend fun saveImageUrls(path: String, cards: List<ExpansionCard2>, stamp: Int) {
        routeToSource(  { it.saveImageUrls(path, cards, stamp) })
    }

    /**
     * The source is chosen once per access, so a flow already being collected keeps its source
     * even if the offline preference changes later.
     */
    override fun observeProgress(): Flow<CollectionCounts> =
        if (preferences.offlineId != null) localSource.observeProgress() else remoteSource.observeProgress()

    override suspend fun enqueueDownload(path: String, cardname: String, url: String, expansionId: Int) {
        routeToSource { it.enqueueDownload(path, cardname, url, expansionId) }
    }

    override suspend fun requeueDownload(path: String, cardname: String, url: String, expansionId: Int) {
        routeToSource { it.requeueDownload(path, cardname, url, expansionId) }
    }

    override suspend fun updateImages(id: String, cards: List<ExpansionCard2>, stamp: Int) {
        routeToSource { it.updateImages(id, cards, stamp) }
    }

    /**
     * The preference is read on every call, and any non-null offline id selects the local source.
     * Failures propagate; there is no fallback to the other source.
     */
    private suspend fun <T> routeToSource(block: suspend (Repository) -> T): T {
        return if (preferences.offlineId != null) {
            block(localSource)
        } else {
            block(remoteSource)
        }
    }
}
