/*
 * Defines the Room table of a card's set listings, each with its code, rarity and price text.
 */
package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the card deletes its listings, and a card may appear only once per set name.
 */
@Entity(
    tableName = "card_set",
    foreignKeys = [ForeignKey(entity = CardEntity::class, parentColumns = ["id"], childColumns = ["cardId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["cardId", "name"], unique = true)]
)
class CardSetEntity(
    @PrimaryKey(true)
    var sid:Long,
    var cardId:Long,
    var name:String,
    var code:String,
    var rarity:String,
    var price:String
)
