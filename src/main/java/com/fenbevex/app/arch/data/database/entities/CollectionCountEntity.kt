package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity

/**
 * The key is the pair, so one code may appear once in each expansion.
 */
@Entity(tableName = "collection_count", primaryKeys = ["code","expansion"])
class CollectionCountEntity(
    var code:String,
    var expansion:String
)
