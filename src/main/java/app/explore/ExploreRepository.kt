package app.explore

import app.comment.Comment
import app.comment.FeedSource
import app.comment.Vote
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckResponse
import deck.Deck
import deck.Deck2
import deck.PublicDeck
import kotlinx.coroutines.flow.Flow

/**
 * Public decks as the explore feed, the preview, the builder and the moderator tools see them:
 * the feed's rows, one deck with its comments, votes, flags, and publishing.
 */
interface ExploreRepository {
    fun observeDecks(origin: FeedSource): Flow<List<Deck2>>

    suspend fun loadDecks(origin: FeedSource): List<Deck2>

    fun observeDeck(deckId: String): Flow<PublicDeck>

    suspend fun fetchDeck(deckId: String): PublicDeck?

    fun observeComments(deckId: String): Flow<List<Comment>>

    suspend fun submitVote(deck: PublicDeck, vote: Vote)

    suspend fun postComment(deck: PublicDeck, text: String): Comment

    suspend fun deleteComment(deck: PublicDeck, comment: Comment)

    suspend fun flagComment(deck: PublicDeck, comment: Comment, reason: String?)

    suspend fun flagDeck(deck: PublicDeck, reason: String?)

    suspend fun publish(deck: Deck): PublicDeck

    suspend fun unpublishDeck(deckId: String): PublicDeckResponse
}
