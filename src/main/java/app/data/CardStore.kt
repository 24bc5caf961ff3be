/*
 * Declares one deck storage's operations: saving a card into a section across several decks,
 * whole-deck upserts, single and random fetches, package imports, and reads observed as flows.
 */
package app.data

import app.cards.Card
import callatra.CardPackage
import deck.Deck
import deck.Deck2
import deck.format.Action
import deck.format.DeckSection
import kotlinx.coroutines.flow.Flow

/**
 * One storage of the decks (the local database or the account's documents).
 */
interface CardStore {
    /**
     * Saves one card in one section across a whole list of decks at once.
     */
    suspend fun saveDeckCards(card: Card, deckSection: DeckSection, list: List<Deck>)

    suspend fun upsertDeck(deck2: Deck2): Deck2

    fun observeCard(str: String): Flow<Deck>

    fun observeAllCards(): Flow<List<Deck>>

    suspend fun saveCard(deck: Deck)

    suspend fun fetchCard(str: String, action: Action): Deck

    suspend fun importCard(cardPackage: CardPackage): Deck

    suspend fun getRandomCard(): Deck
}
