package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An id of 0 lets the table generate one; cardId must name a stored card, and deleting the card
 * deletes its images.
 */
@Entity(
    tableName = "card_images",
    foreignKeys = [ForeignKey(entity = CardEntity::class, parentColumns = ["id"], childColumns = ["cardId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("cardId"), Index(value = ["cardId", "imageId"], unique = true)]
)
class CardImageEntity(
    @PrimaryKey(true)
    var id:Long,
    var imageId:Long,
    var cardId:Long,
    var urlSmall:String,
    var url:String

)
