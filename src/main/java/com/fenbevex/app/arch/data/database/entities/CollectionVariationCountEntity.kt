package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * cardSetCode must name a stored collection code; deleting that code deletes its counts.
 */
@Entity(
    tableName = "collection_variation_count",
    foreignKeys = [ForeignKey(entity = CollectionCountEntity::class, parentColumns = ["code"], childColumns = ["cardSetCode"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["variation", "cardSetCode"], unique = true), Index("cardSetCode")]
)
class CollectionVariationCountEntity(
    @PrimaryKey(true)
    val uid:Long,
    var variation:String,
    var count:Int,
    var cardSetCode:String /**The relation code**/
)
