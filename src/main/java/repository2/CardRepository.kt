package repository2

import app.share.Result2
import kotlinx.coroutines.flow.Flow
import model.Expansion
import model.ExpansionCard

/** The expansions with their cards: the Kotlin suspend form of CardRepository.java (kept out of the build). */
interface CardRepository {

    fun observeSets(): Flow<List<Expansion>>

    fun observeCards(): Flow<List<Expansion>>

    /**
     * Unlike the Flow members, this suspends once and delivers a single Result2 rather than a
     * stream.
     */
    suspend fun fetchCard(cardId: String): Result2<ExpansionCard>

    fun observeSearch(query: String): Flow<List<ExpansionCard>>

    suspend fun clearCache()
}
