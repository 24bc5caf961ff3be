package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Passing uid 0 makes Room assign the key on insert; only alt may be null.
 */
@Entity(tableName = "aggregratedExpansionCardsVariations")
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
