package com.fenbevex.app.arch.data.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import deck.format.DeckSection

/**
 * A row is rejected unless its deckId and cardId already exist in their parent tables. Deleting a
 * deck deletes its rows; deleting a card that still has rows here fails.
 */
@Entity(
    tableName = "deck_card_join",
    primaryKeys = ["deckId", "cardId","deckType"],
    foreignKeys = [
        ForeignKey(entity = DeckEntity::class, parentColumns = arrayOf("uid"), childColumns = arrayOf("deckId"), onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = CardEntity::class, parentColumns = arrayOf("id"), childColumns = arrayOf("cardId"))
    ],
    indices = [Index("cardId")]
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
