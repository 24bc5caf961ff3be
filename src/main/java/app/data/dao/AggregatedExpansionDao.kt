/*
 * Stores aggregated expansions and their cards, and reads expansions and a given expansion's cards
 * with variations back as flows; subclasses supply the abstract operations. insertCards turns each
 * domain ExpansionCard into one card row plus one row per variation. The Long returned by
 * insertCard links each variation row to its parent card, so a card is always inserted before its
 * variations.
 */
package app.data.dao

import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardEntity
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionCardVariationEntity
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionEntity
import com.fenbevex.app.arch.data.database.relations.ExpansionCardWithVariations
import model.ExpansionCard
import kotlinx.coroutines.flow.Flow as f_2

abstract class AggregatedExpansionDao {
    abstract suspend fun insertExpansions(expansions: List<AggregatedExpansionEntity>)

    abstract fun queryAllExpansions(): f_2<List<AggregatedExpansionEntity>>

    abstract fun queryCardsWithVariations(expansionId: String): f_2<List<ExpansionCardWithVariations>>

    abstract suspend fun insertCard(card: AggregatedExpansionCardEntity): Long

    abstract suspend fun insertVariation(card: AggregatedExpansionCardVariationEntity)

    open suspend fun insertCards(cards: List<ExpansionCard>) {
        for (card in cards) {
            // A card with a null set makes requireNotNull throw IllegalArgumentException, and the
            // cards this loop already handled stay inserted.
            val setId = requireNotNull(card.set)
            val id = this.insertCard(
                card = AggregatedExpansionCardEntity(
                    uid = 0L,
                    cardId = card.id,
                    name = card.name,
                    expansion = setId,
                    imageUrl = card.imageUrl
                )
            )
            // Every variation gets the parent's returned id as cardId; a price string that does
            // not parse as a Double, such as an empty one, is stored as 0.0.
            card.variations.forEach { variation ->
                insertVariation(
                    AggregatedExpansionCardVariationEntity(
                        uid = 0L,
                        code = variation.code,
                        rarity = variation.rarity,
                        edition = variation.edition,
                        price = variation.price.toDoubleOrNull() ?: 0.0,
                        alt = variation.alt,
                        key = variation.key,
                        cardId = id,
                    )
                )
            }
        }
    }
}
