package app.publicdecks

import app.comment.FeedSource
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckResponse
import deck.Deck
import deck.Deck2
import deck.PublicDeck
import kotlinx.coroutines.flow.Flow

/**
 * The public decks (`public/{id}`): one deck, the feed rows by origin, the flagged ones for the
 * moderators, publishing, and flags.
 */
interface PublicDeckSource {
    suspend fun getPublicDeck(deckId: String): PublicDeck?

    fun observePublicDeck(deckId: String): Flow<PublicDeck>

    fun observePublicDecks(): Flow<List<PublicDeck>>

    fun observeDecksByOrigin(origin: FeedSource): Flow<List<Deck2>>

    suspend fun fetchDecksByOrigin(origin: FeedSource): List<Deck2>

    suspend fun publishDeck(deck: Deck): PublicDeck

    suspend fun unpublishDeck(deckId: String): PublicDeckResponse

    suspend fun flagDeck(deck: PublicDeck, reason: String?)
}
