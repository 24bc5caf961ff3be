/*
 * Reads flagged public decks and comments from Firestore for moderation and writes moderation
 * outcomes back. The deck list comes from PublicDeckSource, and each emission loads every deck's
 * flags subcollection in turn. Because of mapLatest, a pending load is dropped when a newer deck
 * list arrives. Flagged comments come from one query across every "comments" collection, and each
 * comment is paired with its own flags. Later writes find a comment again through the document
 * path kept on DeckComment.
 */
package app.explore.moderation

import app.comment.CommentRepository
import app.comment.Flag
import app.extensions.asFlow as mapSnapshots
import app.deck3.DeckEntry.Deck
import app.deck3.DeckEntry.DeckComment
import app.user.User
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.fenbevex.app.arch.data.features.explore.firestore.DeckCommentFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.FlagFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.toModel
import deck.PublicDeck
import app.publicdecks.PublicDeckSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.tasks.await

class FirestoreModerationRepository(private val publicDeckSource: PublicDeckSource) :
  CommentRepository {
  /**
   * Flags load one deck at a time, so each emission runs one query per deck. The path is
   * "public/<deck id>", the same document clearDeckFlags resets.
   */
  override fun observeDecksWithFlags(): Flow<List<Deck>> = publicDeckSource.observePublicDecks()
    .mapLatest { decks ->
      decks.map { publicDeck ->
        Deck(
          deck = publicDeck,
          flags = fetchDeckFlags(publicDeck),
          path = FirebaseFirestore.getInstance()
            .collection(
              "public"
            )
            .document(
              publicDeck.id
            ).path,
        )
      }
    }

  override fun observeFlaggedComments(): Flow<List<DeckComment>> {
    val firestore = FirebaseFirestore.getInstance()

    // A collection-group query matches subcollections named "comments" at any depth. A count of 3
    // is included and 2 is not.
    return firestore.collectionGroup("comments")
      .whereGreaterThanOrEqualTo("flags", 3)
      .mapSnapshots { snapshot ->
        val comments = snapshot.documents.map { document ->
          val entity = document.toObject(DeckCommentFirestoreEntity::class.java)!!
          val flags = fetchCommentFlags(document.reference)
          DeckComment(
            comment = entity.toModel(document.id, Firebase.auth.currentUser?.uid),
            flags = flags,
            path = document.reference.path,
          )
        }

        // Every flagged comment is emitted, with its flags.
        comments
      }
  }

  override suspend fun moderateDeck(deck: PublicDeck, reason: String?) {
    val data = mapOf(
      "owner_id" to deck.owner.uid,
      "public_deck_id" to deck.id,
      "orig_deck_id" to deck.originalId,
      "reason" to reason,
    )

    // await suspends until the callable function returns and rethrows its failure to the caller.
    Firebase.functions.getHttpsCallable("moderateDeck").call(data).await()
  }

  override suspend fun clearCommentFlags(comment: DeckComment) {
    val firestore = FirebaseFirestore.getInstance()

    // Resetting the count to 0 drops the comment out of the flags >= 3 query. The documents in its
    // flags subcollection are left untouched.
    firestore.document(comment.path)
      .update("flags", 0)
      .await()
  }

  override suspend fun clearDeckFlags(deck: PublicDeck) {
    FirebaseFirestore.getInstance().collection("public").document(deck.id)
      .update("flags", 0)
      .await()
  }

  override suspend fun ignoreReport(user: User) {
  }

  override suspend fun deleteComment(comment: DeckComment, reason: String?) {
    val firestore = FirebaseFirestore.getInstance()

    // The comment document is kept and marked with a device-clock timestamp and the reason. Its
    // zeroed count removes it from the flagged query.
    firestore.document(comment.path).update(
      mapOf(
        "deletedAt" to Timestamp.now(),
        "moderatedReason" to reason,
        "flags" to 0,
      ),
    ).await()
  }

  private suspend fun fetchCommentFlags(reference: DocumentReference): List<Flag> {
    return reference.collection("flags")
      .get()
      .await()
      .toFlagModels()
  }

  private suspend fun fetchDeckFlags(deck: PublicDeck): List<Flag> {
    return FirebaseFirestore.getInstance().collection("public")
      .document(
        deck.id,
      )
      .collection(
        "flags",
      ).get().await()
      .toFlagModels()
  }

  private fun QuerySnapshot.toFlagModels(): List<Flag> {
    // Each Flag is given its document id.
    return this.documents.map { document ->
      document.toObject(FlagFirestoreEntity::class.java)!!.toModel(document.id)
    }
  }
}
