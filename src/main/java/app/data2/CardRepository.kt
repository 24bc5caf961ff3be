/*
 * Declares the deck operations the screens call, mostly suspending. Reads are observed as flows,
 * and only search wraps its answer in a Result.
 */
package app.data2

import app.cards.Card
import callatra.CardPackage
import deck.Deck
import deck.Deck2
import deck.format.Action
import deck.format.DeckSection
import kotlinx.coroutines.flow.Flow

/**
 * The decks the screens edit, in whichever storage the account uses.
 */
interface CardRepository {
    /**
     * Not suspending, unlike the writes.
     */
    fun getName(): String

    suspend fun saveDeck(card: Card, section: DeckSection, list: List<Deck>)

    suspend fun loadCard(deck2: Deck2): Deck

    fun observeCard(str: String): Flow<Deck>

    fun observeCards(): Flow<List<Deck>>

    suspend fun deleteCard(deck: Deck)

    suspend fun createCard(deckId: String, action: Action): Deck

    suspend fun search(cardPackage: CardPackage): Result<Deck>
}
