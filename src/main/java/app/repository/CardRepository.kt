package app.repository

import app.cards.Card
import app.cards.Filter

/**
 * The cards kept in the local database, searched the way the card API is.
 */
interface CardRepository {
    suspend fun searchCards(query: String?, filter: Filter?): List<Card>

    suspend fun getCardsByIds(set: Set<Long>): List<Card>

    suspend fun getCardByCode(str: String): Card?

    suspend fun saveCards(list: List<Card>)
}
