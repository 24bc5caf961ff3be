package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name is part of the stored schema, so changing it needs a migration; uid 0 makes Room
 * generate a key.
 */
@Entity(tableName = "aggregratedExpansionCards")
class AggregatedExpansionCardEntity(
    @PrimaryKey(true)
    var uid:Long,
    var cardId:Long,
    var name:String,
    var expansion:String,
    var imageUrl:String

)
