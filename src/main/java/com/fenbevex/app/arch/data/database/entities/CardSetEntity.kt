package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * sid is generated when 0; several rows may share one cardId.
 */
@Entity(tableName = "cardsets")
class CardSetEntity(
    @PrimaryKey(true)
    var sid:Long,
    var cardId:Long,
    var name:String,
    var code:String,
    var rarity:String,
    var price:String
)
