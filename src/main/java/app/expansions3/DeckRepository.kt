package app.expansions3

import kotlinx.coroutines.flow.Flow
import model.ExpansionCard

/** The stored cards of each expansion: the Kotlin suspend form of DeckRepository.java (kept out of the build). */
interface DeckRepository : DeckSource {
    fun observeDecks(id: String): Flow<List<ExpansionCard>>

    suspend fun saveDecks(cards: List<ExpansionCard>)
}
