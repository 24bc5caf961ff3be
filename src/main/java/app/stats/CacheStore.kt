/*
 * Declares count changes per set, either for a list of cards or for one card given by code and
 * key, plus a flow of all counts and a way to replace them whole. Implementers supply the six
 * abstract members. The six default members only forward to those with the same arguments.
 */
package app.stats

import app.collection.CollectionCounts
import kotlinx.coroutines.flow.Flow
import model.ExpansionCard as ExpansionCard2

/**
 * The in-memory collection counts (CountStore) that WriteThroughStore writes through, under its
 * own names and under the names of the collection interface (app.network.ImageDownloadService).
 */
interface CacheStore {
    suspend fun incrementCounts(set: String, cards: List<ExpansionCard2>, count: Int)

    suspend fun decrementCounts(set: String, cards: List<ExpansionCard2>, count: Int)

    suspend fun incrementCount(set: String, code: String, key: String, count: Int)

    suspend fun decrementCount(set: String, code: String, key: String, count: Int)

    fun counts(): Flow<CollectionCounts>

    suspend fun setCounts(counts: CollectionCounts)

    /**
     * saveImageUrls adds: it forwards to incrementCounts.
     */
    suspend fun saveImageUrls(set: String, cards: List<ExpansionCard2>, count: Int) = incrementCounts(set, cards, count)

    /**
     * updateImages subtracts: it forwards to decrementCounts.
     */
    suspend fun updateImages(set: String, cards: List<ExpansionCard2>, count: Int) = decrementCounts(set, cards, count)

    /**
     * requeueDownload adds for one card through incrementCount.
     */
    suspend fun requeueDownload(set: String, code: String, key: String, count: Int) = incrementCount(set, code, key, count)

    /**
     * enqueueDownload subtracts for one card through decrementCount.
     */
    suspend fun enqueueDownload(set: String, code: String, key: String, count: Int) = decrementCount(set, code, key, count)

    fun observeProgress(): Flow<CollectionCounts> = counts()

    suspend fun saveCounts(counts: CollectionCounts) = setCounts(counts)
}
