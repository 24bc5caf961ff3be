package app.api

import kotlinx.coroutines.flow.Flow

/** Moves an offline account's decks and collection to the signed-in account. */
interface DeckMigrationApi {

    /** The deck's id, then its new id once a migration has moved it. */
    fun deckIdChanges(originalDeckId: String): Flow<String>

    suspend fun migrate(): Result<Unit>
}
