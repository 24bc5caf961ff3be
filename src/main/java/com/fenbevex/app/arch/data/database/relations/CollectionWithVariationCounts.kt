package com.fenbevex.app.arch.data.database.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.fenbevex.app.arch.data.database.entities.CollectionCountEntity
import com.fenbevex.app.arch.data.database.entities.CollectionVariationCountEntity

/**
 * Room relation that loads every variation whose cardSetCode equals this count's code; with no
 * matching rows, variations is empty.
 */
data class CollectionWithVariationCounts(
        @Embedded val collectionCount: CollectionCountEntity,
        @Relation(parentColumn = "code", entityColumn = "cardSetCode")
        val variations: List<CollectionVariationCountEntity>
)
