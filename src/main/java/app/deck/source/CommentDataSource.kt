package app.deck.source

import app.comment.Comment
import deck.PublicDeck
import kotlinx.coroutines.flow.Flow

/**
 * The comments of a public deck (`public/{id}/comments`) and their flags.
 */
interface CommentDataSource {
    suspend fun addComment(deck: PublicDeck, text: String): Comment

    suspend fun deleteComment(deck: PublicDeck, comment: Comment)

    suspend fun flagComment(deck: PublicDeck, comment: Comment, reason: String?)

    fun observeComments(deckId: String): Flow<List<Comment>>
}
