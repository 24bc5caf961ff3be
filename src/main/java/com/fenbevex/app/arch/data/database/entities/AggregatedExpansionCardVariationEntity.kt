/*
 * Defines the Room table of priced variations of an aggregated expansion card, each row pointing
 * at its card through the card's uid.
 */
package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the parent card deletes its variations, and each code and key pair is stored only once.
 */
@Entity(
    tableName = "aggregated_expansion_card_variations",
    foreignKeys = [ForeignKey(entity = AggregatedExpansionCardEntity::class, parentColumns = ["uid"], childColumns = ["cardId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["code", "key"], unique = true), Index("cardId")]
)
class AggregatedExpansionCardVariationEntity(
    @PrimaryKey(true)
    var uid: Long,
    var code:String,
    var rarity: String,
    var edition:String,
    var price:Double,
    var alt:String?,
    var key:String,
    var cardId: Long
)
