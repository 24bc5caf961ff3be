package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import deck.format.DeckSection

/**
 * A row is rejected unless its deckId and cardId already exist in their parent tables. Deleting a
 * parent that still has rows here fails.
 */
@Entity(
    tableName = "deckCardJoin",
    primaryKeys = ["deckId", "cardId","deckType"],
    foreignKeys = [
        ForeignKey(entity = DecksDataLocalEntity::class, parentColumns = arrayOf("pKey"), childColumns = arrayOf("deckId")),
        ForeignKey(entity = CardEntity::class, parentColumns = arrayOf("id"), childColumns = arrayOf("cardId"))
    ]
)
/**
 * There is one row per card per section; copies go in count, not repeated rows.
 */
class DeckCardJoin(
    var deckId: Long,
    var cardId: Long,
    var deckType: DeckSection,
    var count:Int
)
