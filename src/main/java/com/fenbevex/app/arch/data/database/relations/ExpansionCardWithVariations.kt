package com.fenbevex.app.arch.data.database.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardEntity
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardVariationEntity

/**
 * Variations match on the card's row id: every variation whose cardId equals this card's uid is
 * loaded.
 */
data class ExpansionCardWithVariations(
        @Embedded val card : AggregatedExpansionCardEntity,
        @Relation(parentColumn = "uid", entityColumn = "cardId")
        val variations: List<AggregatedExpansionCardVariationEntity>
)
