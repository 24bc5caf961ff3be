/*
 * Stores copy counts of card variations per collection in Room, where each collection row owns
 * variation-count rows and both can be read either as a Flow or as a one-shot list. Every change
 * loads the collection with its counts, adjusts the matching variation in memory, then writes it
 * back through update, insert or delete. Deck operations flatten each card's variations and apply
 * the single-variation change to each with the same count. Every change runs as a @Transaction so
 * that the read and the write stay together.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenbevex.app.arch.data.database.entities.CollectionCountEntity
import com.fenbevex.app.arch.data.database.entities.CollectionVariationCountEntity
import com.fenbevex.app.arch.data.database.relations.CollectionWithVariationCounts
import kotlinx.coroutines.flow.Flow
import model.ExpansionCard as ExpansionCard2

@Dao
abstract class CollectionDao {
    @Query("SELECT * FROM collection")
    @Transaction
    abstract fun observeCollections(): Flow<List<CollectionWithVariationCounts>>

    /**
     * Blocking one-shot read of the same data, so it is meant to be called off the main thread.
     */
    @Query("SELECT * FROM collection")
    @Transaction
    abstract fun getCollections(): List<CollectionWithVariationCounts>

    // The set is not needed to find the variation to decrement.
    @Transaction
    open suspend fun removeCopies(set: String, collection: String, variation: String, count: Int) {
        val collectionWithCounts = findCollectionWithCounts(collection, variation)
        // With no collection or no stored counts there is nothing to decrement.
        if (collectionWithCounts == null || collectionWithCounts.variations.isEmpty()) {
            return
        }

        collectionWithCounts.variations.firstOrNull { it.variation == variation }?.let {
            // For example, a count of 3 minus 5 gives -2, so the row is deleted and no count at or
            // below zero is stored.
            it.count -= count
            if (it.count > 0) {
                updateVariationCount(it)
            } else {
                deleteVariation(it)
            }
        }
    }

    @Transaction
    open suspend fun removeDeckCopies(set: String, cards: List<ExpansionCard2>, count: Int) {
        // For each variation, its code is used as the collection code and its key as the
        // variation, all inside one outer transaction.
        val variations = cards.flatMap { it.variations }
        variations.forEach {
            removeCopies(set, it.code, it.key, count)
        }
    }

    @Transaction
    open suspend fun addCopies(set: String, collection: String, variation: String, count: Int) {
        val collectionCount = findCollectionCount(collection)
        val collectionWithCounts = findCollectionWithCounts(collection, variation)
        if (collectionWithCounts == null || collectionWithCounts.variations.isEmpty()) {
            // The parent row is only created when neither lookup found it, so an existing
            // collection row is not replaced.
            if (collectionCount == null && collectionWithCounts == null) {
                insertCollectionCount(CollectionCountEntity(collection, set))
            }
            // Stores a new count row with the requested count, so adding 2 to an empty collection
            // records 2.
            insertVariationCount(CollectionVariationCountEntity(0, variation, count, collection))
            return
        }

        collectionWithCounts.variations.firstOrNull { it.variation == variation }?.let {
            // For example, an existing count of 3 plus 2 is written back as 5.
            it.count += count
            updateVariationCount(it)
        }
    }

    @Transaction
    open suspend fun addDeckCopies(set: String, cards: List<ExpansionCard2>, count: Int) {
        val variations = cards.flatMap { it.variations }
        variations.forEach {
            addCopies(set, it.code, it.key, count)
        }
    }

    @Delete(entity = CollectionVariationCountEntity::class) abstract suspend fun deleteVariation(variationCountEntity: CollectionVariationCountEntity)
    /**
     * Deletes every collection row, and with it (cascade) its variation counts.
     */
    @Query("DELETE FROM collection") abstract fun clearAll()
    /**
     * Used only to decide whether the parent collection row must be created.
     */
    @Query("SELECT * FROM collection WHERE code = :collection") abstract suspend fun findCollectionCount(collection: String) : CollectionCountEntity?
    @Query("SELECT * FROM collection WHERE code = :collection") @Transaction abstract suspend fun findCollectionWithCounts(collection: String, variation: String) : CollectionWithVariationCounts?

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = CollectionCountEntity::class) abstract suspend fun insertCollectionCount(collectionCountEntity: CollectionCountEntity)

    /**
     * REPLACE overwrites a conflicting row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = CollectionVariationCountEntity::class) abstract suspend fun insertVariationCount(variationCountEntity: CollectionVariationCountEntity)

    /**
     * Returns the number of rows updated.
     */
    @Update(entity = CollectionVariationCountEntity::class) abstract suspend fun updateVariationCount(variationCountEntity: CollectionVariationCountEntity) : Int
}
