package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is supplied, not generated; cardId is not a declared foreign key, so Room does not enforce
 * it.
 */
@Entity(tableName = "cardImages")
class CardImageEntity(
    @PrimaryKey(false)
    var id:Long,
    var imageId:Long,
    var cardId:Long,
    var urlSmall:String,
    var url:String

)
