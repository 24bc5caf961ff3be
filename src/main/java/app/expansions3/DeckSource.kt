package app.expansions3

import kotlinx.coroutines.flow.Flow
import model.Expansion

/** The stored expansions: the Kotlin suspend form of DeckSource.java (kept out of the build). */
interface DeckSource {
    fun observeAllDecks(): Flow<List<Expansion>>

    suspend fun storeDecks(expansions: List<Expansion>)
}
