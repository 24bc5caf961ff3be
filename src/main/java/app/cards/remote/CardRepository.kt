/*
 * Declares the suspending reads of the card web API: searches, id and name lookups, prices,
 * similar cards and counters.
 */
package app.cards.remote

import app.cards.Card
import app.cards.CounterCard2
import app.cards.Filter
import app.cards.MarketPrice2
import app.cards.SimilarCard as SimilarCard2
import app.pricing.PriceSource

/**
 * The cards as the card web API answers them.
 */
interface CardRepository {
    suspend fun searchCards(cardName: String?, filter: Filter?): List<Card>

    /** The archetype names. */
    suspend fun getSetNames(): List<String>

    /**
     * The ids come as a set, so each is asked for only once.
     */
    suspend fun getCardsByIds(ids: Set<Long>): List<Card>

    suspend fun getMarketPrices(name: String, source: PriceSource): List<MarketPrice2>

    suspend fun getSimilarCards(name: String, id: String?): List<SimilarCard2>

    suspend fun getCounterCards(name: String?, id: Long?): List<CounterCard2>

    /**
     * The only lookup here with a nullable result.
     */
    suspend fun getCardByName(name: String): Card?
}
