package app.comment

import app.deck3.DeckEntry.Deck
import app.deck3.DeckEntry.DeckComment
import app.user.User
import deck.PublicDeck
import kotlinx.coroutines.flow.Flow

/**
 * The moderator tools' data: flagged decks and comments, and what a moderator does to them.
 */
interface CommentRepository {
    fun observeDecksWithFlags(): Flow<List<Deck>>

    fun observeFlaggedComments(): Flow<List<DeckComment>>

    suspend fun moderateDeck(deck: PublicDeck, reason: String?)

    suspend fun clearCommentFlags(comment: DeckComment)

    suspend fun clearDeckFlags(deck: PublicDeck)

    suspend fun ignoreReport(user: User)

    suspend fun deleteComment(comment: DeckComment, reason: String?)
}
