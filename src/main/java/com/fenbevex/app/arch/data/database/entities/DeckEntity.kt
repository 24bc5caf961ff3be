package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import deck.format.CardFormat
import org.threeten.bp.LocalDateTime as i_2

@Entity(tableName = "decks")
class DeckEntity(
    @PrimaryKey(true) var uid: Long,
    var name: String,
    var description: String?,
    var collectionMode: Boolean = false,
    var masterCardId: Long?,
    var tags: String?,
    var format: CardFormat,
    var createdAt: i_2,
    var updatedAt: i_2
) {
    companion object {
        /**
         * Blank deck with uid 0, TCG format and no description, master card or tags. Each
         * timestamp default calls i_2.now() separately on every call.
         */
        fun empty(
            createdAt: i_2 = i_2.now(),
            updatedAt: i_2 = i_2.now()
        ) = DeckEntity(
            uid = 0,
            name = "",
            description = null,
            collectionMode = false,
            masterCardId = null,
            tags = null,
            format = CardFormat.TCG,
            createdAt = createdAt,
            updatedAt = updatedAt,
        )
    }
}
