package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity

/**
 * The key is the code, so a code is stored once, with its expansion.
 */
@Entity(tableName = "collection", primaryKeys = ["code"])
class CollectionCountEntity(
    var code:String,
    var expansion:String
)
