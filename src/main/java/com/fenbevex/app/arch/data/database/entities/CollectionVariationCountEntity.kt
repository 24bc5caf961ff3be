package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * cardSetCode has no declared foreign key, so Room does not check that it matches a set.
 */
@Entity(tableName = "collection_Variationcount")
class CollectionVariationCountEntity(
    @PrimaryKey(true)
    val uid:Long,
    var variation:String,
    var count:Int,
    var cardSetCode:String /**The relation code**/
)
