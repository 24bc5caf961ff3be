package com.fenbevex.app.arch.data.database.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardEntity
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardVariationEntity

/**
 * Variations match on card name, not id, so every variation whose cardName equals this card's name
 * is loaded.
 */
data class ExpansionCardWithVariations(
        @Embedded val card : AggregatedExpansionCardEntity,
        @Relation(parentColumn = "name", entityColumn = "cardName")
        val variations: List<AggregatedExpansionCardVariationEntity>
)
