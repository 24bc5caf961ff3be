package cardstore

import app.cards.Card
import app.cards.Filter
import app.cards.MarketPrice2
import app.cards.SimilarCard as SimilarCard2
import app.pricing.PriceSource

/**
 * Each method is a Kotlin suspend function.
 */
interface CardDao {
    suspend fun findEntries(code: String, source: PriceSource): List<MarketPrice2>

    suspend fun findTags(copy: String, number: String?): List<SimilarCard2>

    /**
     * Both code and cardNumber may be null.
     */
    suspend fun findByCodeAndId(code: String?, cardNumber: Long?): List<Card>

    suspend fun getById(id: Long): Card?

    suspend fun getCardNames(): List<String>

    suspend fun getCardsByIds(ids: Set<Long>): List<Card>

    suspend fun getSummaries(query: String): List<Card.Image2>

    /**
     * Query and filter may each be null.
     */
    suspend fun searchCards(query: String?, filter: Filter?): List<Card>
}
