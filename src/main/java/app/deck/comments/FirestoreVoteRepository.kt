/*
 * Reads and writes the signed-in user's vote on a public deck, kept in Firestore at
 * public/{deckId}/votes/{uid}, so each user has one vote document per deck. fetchVote yields the
 * stored value, or 0 when the document is absent or mapping throws. saveVote writes the uid and
 * vote value to the same path.
 */
package app.deck.comments

import app.extensions.withCurrentUser
import kotlinx.coroutines.tasks.await
import app.comment.Vote
import app.deck.source.VoteSource
import logging.Logger2
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.fenbevex.app.arch.data.features.explore.firestore.VoteFirestoreEntity
import deck.PublicDeck

class FirestoreVoteRepository : VoteSource {

    override suspend fun fetchVote(deckId: String): Int = withCurrentUser { user ->
        var vote: Int = 0
        val snapshot = FirebaseFirestore.getInstance().collection("public")
            .document(deckId)
            .collection("votes")
            .document(user.uid)
            .get()
            .await()
        try {
            // toObject returns null for a document that does not exist, leaving vote at 0.
            val vt = snapshot.toObject(VoteFirestoreEntity::class.java)
            if (vt != null) {
                vote = vt.value
            }
        } catch (fe: FirebaseFirestoreException) {
            Logger2.error(fe, "Unable to fetch your vote")
        }
        // The lambda's last expression is its result, so this value is what fetchVote returns.
        vote
    }

    /**
     * set replaces the whole document, so a new vote overwrites this user's earlier one.
     */
    override suspend fun saveVote(deck: PublicDeck, vote: Vote): Unit = withCurrentUser { user ->
        FirebaseFirestore.getInstance().collection("public")
            .document(deck.deckId)
            .collection("votes")
            .document(user.uid)
            .set(
                VoteFirestoreEntity(
                user.uid,
                vote.value
            )).await()
    }
}
