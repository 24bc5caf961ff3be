package com.fenbevex.app.arch.data.database.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.fenbevex.app.arch.data.database.entities.CardEntity
import com.fenbevex.app.arch.data.database.entities.CardImageEntity
import com.fenbevex.app.arch.data.database.entities.CardSetEntity

/**
 * This is a room relation class wrapping a cardEntity with all cardImageEntities and cardSetEntities related to it.
 * */
data class CardWithData(
        @Embedded val card : CardEntity,
        @Relation(parentColumn = "id", entityColumn = "cardId")
        val images: List<CardImageEntity>,
        @Relation(parentColumn = "id", entityColumn = "cardId")
        val expansions: List<CardSetEntity>
)
