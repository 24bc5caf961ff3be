package app.network

import app.collection.CollectionCounts
import kotlinx.coroutines.flow.Flow
import model.ExpansionCard

/**
 * The collection counts (despite its name): copies of card variations owned, by set.
 */
interface ImageDownloadService {
    suspend fun enqueueDownload(str: String, str2: String, str3: String, parkPos: Int)

    fun observeProgress(): Flow<CollectionCounts>

    suspend fun requeueDownload(str: String, str2: String, str3: String, priorityIndex: Int)

    suspend fun updateImages(str: String, list: List<ExpansionCard>, parkPos: Int)

    suspend fun saveImageUrls(str: String, list: List<ExpansionCard>, parkPos: Int)
}
