/*
 * Implements the image download service over two stores, calling each operation on the cache and
 * then on the source with the same arguments. Progress is read from both stores as one stream.
 */
package app.sync

import app.collection.CollectionCounts
import app.data.contract.Repository
import app.network.ImageDownloadService
import app.stats.CacheStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import model.ExpansionCard as ExpansionCard2

/**
 * Applies every write to the cache first and then to the source.
 * Counts coming from the source are stored in the cache as they arrive.
 */
class WriteThroughStore(
    private val cache: CacheStore,
    private val source: Repository,
) : ImageDownloadService {

    override suspend fun saveImageUrls(
        key: String,
        items: List<ExpansionCard2>,
        progress: Int
    ) {
        // If the cache call throws, the source call is never reached, so the source cannot get
        // ahead of the cache.
        cache.saveImageUrls(key, items, progress)
        source.saveImageUrls(key, items, progress)
    }

    /**
     * Each source value is saved to the cache before it is passed on. If the cache then emits the
     * same counts, distinctUntilChanged drops that repeat, so one update reaches collectors once.
     */
    override fun observeProgress(): Flow<CollectionCounts> =
        merge(
            cache.observeProgress(),
            source.observeProgress().onEach { cache.saveCounts(it) }
        ).distinctUntilChanged()

    override suspend fun enqueueDownload(key: String, suffix: String, url: String, progress: Int) {
        // The key, suffix, url and progress values go to both stores unchanged.
        cache.enqueueDownload(key, suffix, url, progress)
        source.enqueueDownload(key, suffix, url, progress)
    }

    override suspend fun requeueDownload(key: String, suffix: String, url: String, progress: Int) {
        cache.requeueDownload(key, suffix, url, progress)
        source.requeueDownload(key, suffix, url, progress)
    }

    override suspend fun updateImages(
        key: String,
        items: List<ExpansionCard2>,
        progress: Int
    ) {
        // The updated items go to both stores in the same cache-then-source order as the other
        // writes.
        cache.updateImages(key, items, progress)
        source.updateImages(key, items, progress)
    }
}
