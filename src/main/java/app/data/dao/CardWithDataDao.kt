/*
 * Declares card storage operations and builds two composite ones on them: id lookups split into
 * batches, and inserting each card together with its images and sets. Related rows are written
 * only when the card insert returns a positive id.
 */
package app.data.dao

import com.fenbevex.app.arch.data.database.entities.CardEntity
import com.fenbevex.app.arch.data.database.entities.CardImageEntity
import com.fenbevex.app.arch.data.database.entities.CardSetEntity
import com.fenbevex.app.arch.data.database.relations.CardWithData
import androidx.sqlite.db.SupportSQLiteQuery as e_2

abstract class CardWithDataDao {

    abstract suspend fun insertImages(images: List<CardImageEntity>)

    abstract suspend fun insertCardSets(sets: List<CardSetEntity>)

    abstract suspend fun queryCardsByIds(ids: Collection<Long>): List<CardWithData>

    abstract suspend fun queryCardsWithData(query: e_2): List<CardWithData>

    abstract fun insertCard(card: CardEntity): Long

    abstract suspend fun findCardByName(name: String): CardWithData?

    open suspend fun loadCardsByIds(ids: Set<Long>): List<CardWithData> {
        val result = mutableListOf<CardWithData>()
        // More than 900 ids are queried in chunks of at most 900 and the results are concatenated,
        // e.g. 2000 ids run queries of 900, 900 and 200; 900 or fewer, including an empty set, go
        // in one call.
        if (ids.size > 900) {
            ids.chunked(900).forEach { list ->
                result += queryCardsByIds(list)
            }
        } else {
            return queryCardsByIds(ids)
        }

        return result
    }

    open suspend fun insertCardsWithData(cards: List<CardWithData>) {
        // A card whose insert returns zero or a negative id gets no images or sets written, and
        // the loop moves on to the next card.
        cards.forEach { card ->
            this.insertCard(card.card).let { id ->
                if (id > 0) {
                    insertImages(card.images)
                    insertCardSets(card.expansions)
                }
            }
        }
    }
}
