/*
 * Defines the Room table of cards listed under an aggregated expansion.
 */
package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The expansion column must name a stored expansion, and deleting that expansion deletes these
 * rows; each name and expansion pair may appear only once.
 */
@Entity(
    tableName = "aggregated_expansion_cards",
    foreignKeys = [ForeignKey(entity = AggregatedExpansionEntity::class, parentColumns = ["name"], childColumns = ["expansion"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["name", "expansion"], unique = true), Index("expansion")]
)
class AggregatedExpansionCardEntity(
    @PrimaryKey(true)
    var uid:Long,
    var cardId:Long,
    var name:String,
    var expansion:String,
    var imageUrl:String

)
