/*
 * Stores and reads deck comments in Firestore under public/{deckId}/comments, acting as the
 * CommentDataSource. Adding a comment loads the current user's profile, writes a new comment
 * document inside a transaction and returns a model built from the written entity. Flagging writes
 * one document per user into that comment's flags subcollection. Observing turns each snapshot of
 * the comments collection into a list and drops documents that fail to convert.
 */
package app.deck.comments

import app.comment.Comment
import app.deck.source.CommentDataSource
import app.extensions.asFlow
import app.extensions.withCurrentUser
import app.user.UserRepository
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.fenbevex.app.arch.data.features.explore.firestore.DeckCommentFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.FlagFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.toEntity
import com.fenbevex.app.arch.data.features.explore.firestore.toModel
import deck.PublicDeck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await

class DeckCommentRepository(private val userRepository: UserRepository) : CommentDataSource {
    override suspend fun addComment(deck: PublicDeck, text: String): Comment = withCurrentUser {
        val user = userRepository.fetchCurrentUser()
        val commentToUpload = user.toEntity().let { DeckCommentFirestoreEntity(it, text) }
        val deckDocRef = Firebase.firestore
            .collection("public")
            .document(deck.deckId)

        // document() with no id generates one locally before anything is written, so the returned
        // model can carry it.
        val commentDocRef = deckDocRef.collection("comments").document()
        Firebase.firestore.runTransaction { transaction ->
            transaction.set(commentDocRef, commentToUpload)
        }.await()
        // The result is built from the local entity, not read back from Firestore.
        commentToUpload.toModel(commentDocRef.id, user.uid)
    }

    /**
     * Deleting a document in Firestore leaves its subcollections, so this comment's flags remain.
     */
    override suspend fun deleteComment(deck: PublicDeck, comment: Comment) {
        Firebase
            .firestore
            .collection("public")
            .document(deck.deckId)
            .collection("comments")
            .document(comment.commentId)
            .delete().await()
    }

    /**
     * Because set replaces the whole document, a repeat flag from the same user overwrites their
     * earlier reason.
     */
    override suspend fun flagComment(deck: PublicDeck, comment: Comment, reason: String?) {
        withCurrentUser<Unit> { user ->
            val flagData = FlagFirestoreEntity(user.uid, reason)

            // One flag document per user, keyed by the user's uid.
            Firebase
                .firestore
                .collection("public")
                .document(deck.deckId)
                .collection("comments")
                .document(comment.commentId)
                .collection("flags")
                .document(user.uid)
                .set(flagData)
                .await()
        }
    }

    override fun observeComments(deckId: String): Flow<List<Comment>> {
        // The user is read once when the flow is built, so every emitted comment gets this uid as
        // userId, or null if nobody was signed in.
        val user = Firebase.auth.currentUser
        return Firebase
            .firestore
            .collection("public")
            .document(deckId)
            .collection("comments")
            .asFlow { snapshot ->
                snapshot.documents.mapNotNull { doc ->
                    doc.toObject(DeckCommentFirestoreEntity::class.java)
                        ?.toModel(id = doc.id, userId = user?.uid)
                }
            }
    }
}
