package app.deck.repository

import app.collection.CollectionCounts
import deck.Deck

/** The offline account's decks and collection counts in the local database, read and cleared by the migration. */
interface DeckDataSource {
    suspend fun loadDecks(): List<Deck>

    /** Deletes the local decks. */
    suspend fun clearDeckCards()

    /** Deletes the local collection counts. */
    suspend fun clearDecks()

    suspend fun loadDeckSummary(): CollectionCounts
}
