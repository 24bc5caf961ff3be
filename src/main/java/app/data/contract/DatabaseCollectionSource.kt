/*
 * Implements Repository on the YgoDatabase collection DAO: each write method hands its arguments
 * straight to one DAO call, and observeProgress turns the DAO's stream of collection rows into
 * CollectionCounts through MappedCollectionFlow, with the upstream work run on the disk
 * dispatcher.
 */
package app.data.contract

import app.collection.CollectionCounts
import app.dispatch.AppDispatchers
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.relations.CollectionWithVariationCounts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import mappers.toModels
import model.ExpansionCard as ExpansionCard2

class DatabaseCollectionSource constructor( val db : YgoDatabase, val dispatchers : AppDispatchers) :
    Repository {



    override suspend fun saveImageUrls(path: String, cards: List<ExpansionCard2>, stamp: Int) {
        db.collectionDao().addDeckCopies(path, cards, stamp)
    }



    /**
     * flowOn moves the DAO query and the mapping onto diskDispatcher, while collectors still
     * receive the counts in their own context.
     */
    override fun observeProgress(): Flow<CollectionCounts> =
        MappedCollectionFlow(db.collectionDao().observeCollections()).flowOn(dispatchers.diskDispatcher)

    /**
     * Calls removeCopies with the same four arguments; requeueDownload is its counterpart and
     * calls addCopies.
     */
    override suspend fun enqueueDownload(path: String, cardname: String, url: String, expansionId: Int) {
        db.collectionDao().removeCopies(path, cardname, url, expansionId)
    }

    override suspend fun requeueDownload(path: String, cardname: String, url: String, expansionId: Int) {
        db.collectionDao().addCopies(path, cardname, url, expansionId)
    }

    override suspend fun updateImages(id: String, cards: List<ExpansionCard2>, stamp: Int) {
        db.collectionDao().removeDeckCopies(id, cards, stamp)
    }


}
/**
 * Maps every list of collections emitted by [upstream] to its aggregated counts.
 */
class MappedCollectionFlow(
    private val upstream: Flow<List< CollectionWithVariationCounts>>
) : Flow< CollectionCounts> {
    override suspend fun collect(collector: FlowCollector< CollectionCounts>) {
        // Each list is mapped and emitted before the next one is collected, so a slow collector
        // suspends the DAO flow instead of lists being dropped.
        upstream.collect(object  : FlowCollector<List<CollectionWithVariationCounts>> {
            override suspend fun emit(value: List<CollectionWithVariationCounts>) {
                collector.emit(value.toModels())
            }
        })
    }
}
