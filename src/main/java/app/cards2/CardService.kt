package app.cards2

import app.share.Result2
import model.ExpansionCard

/**
 * Each method is a Kotlin suspend function.
 */
interface CardService : SetSource {
    suspend fun fetchCard(cardId: String): Result2<ExpansionCard>

    suspend fun searchCards(query: String): Result2<List<ExpansionCard>>
}
