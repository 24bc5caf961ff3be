/*
 * Keeps per-card counters in Firestore under users/{uid}/collection, with one document per card
 * code holding the code, its set and a counts map of variant key to number. Every write is a merge
 * that applies an atomic increment, so callers never read a value before changing it.
 * saveImageUrls and requeueDownload add the quantity, while enqueueDownload and updateImages
 * subtract it. observeProgress streams the same documents back as a CollectionCounts model. Every
 * entry point first resolves the signed-in user's collection and throws DeckMigrationException
 * when there is no user.
 */
package app.data.contract

import app.collection.CollectionCounts
import app.exceptions.DeckMigrationException
import com.google.firebase.firestore.FieldValue as CountValues
import com.google.firebase.firestore.CollectionReference as FirestoreReference
import com.google.firebase.firestore.SetOptions as MergeOptions
import app.extensions.asFlow
import kotlinx.coroutines.tasks.await
import com.fenbevex.app.arch.data.features.collection.firestore.CollectionCountEntity
import com.fenbevex.app.arch.data.features.collection.firestore.toModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Transaction
import kotlinx.coroutines.flow.Flow
import model.ExpansionCard as ExpansionCard2

class CardCollectionStore : Repository {
    /**
     * Adds quantity to each variation of every card inside one transaction, so all the counters
     * change together or none do.
     */
    override suspend fun saveImageUrls(collection: String, cards: List<ExpansionCard2>, quantity: Int) {
        withUserDocument { reference ->
            FirebaseFirestore.getInstance().runTransaction(object : Transaction.Function<Unit> {
                override fun apply(transaction: Transaction): Unit? {
                    // An empty cards list, or cards with no variations, runs a transaction that
                    // writes nothing.
                    val variations = cards.flatMap { it.variations }
                    variations.forEach {
                        // The merge keeps other fields and other variant keys in counts. The
                        // increment starts a missing counter from zero, so quantity 3 turns an
                        // absent counter into 3 and an existing 5 into 8.
                        transaction.set(
                            reference.document(it.code),
                            mapOf(
                                "code" to it.code,
                                "set" to collection,
                                "counts" to mapOf(it.key to CountValues.increment(quantity.toLong()))
                            ),
                            MergeOptions.merge()
                        )
                    }
                    return Unit
                }
            }).await()
        }
    }

    override fun observeProgress(): Flow<CollectionCounts> {
        // The signed-out check runs when this method is called, not when the flow is collected.
        val reference = userDocument() ?: throw DeckMigrationException()
        return reference.asFlow {
            it.documents
                .mapNotNull { document ->
                    document.toObject(CollectionCountEntity::class.java)?.apply {
                        id = document.id
                    }
                }
                .toModel()
        }
    }

    /**
     * Subtracts quantity from a single variant counter of one card document. There is no lower
     * bound, so a counter at 1 with quantity 2 becomes -1.
     */
    override suspend fun enqueueDownload(
        collection: String,
        cardSetCode: String,
        variantKey: String,
        quantity: Int
    ) {
        withUserDocument { reference ->
            reference
                .document(cardSetCode)
                .set(
                    mapOf(
                        "code" to cardSetCode,
                        "set" to collection,
                        "counts" to mapOf(variantKey to CountValues.increment(-quantity.toLong()))
                    ),
                    MergeOptions.merge()
                )
                .await()
        }
    }

    /**
     * Mirrors enqueueDownload but adds, so 5 with quantity 2 becomes 7.
     */
    override suspend fun requeueDownload(
        collection: String,
        cardSetCode: String,
        variantKey: String,
        quantity: Int
    ) {
        withUserDocument { reference ->
            reference
                .document(cardSetCode)
                .set(
                    mapOf(
                        "code" to cardSetCode,
                        "set" to collection,
                        "counts" to mapOf(variantKey to CountValues.increment(quantity.toLong()))
                    ),
                    MergeOptions.merge()
                )
                .await()
        }
    }

    /**
     * Same transactional batch as saveImageUrls, but each variation counter is decreased by
     * quantity.
     */
    override suspend fun updateImages(collection: String, cards: List<ExpansionCard2>, quantity: Int) {
        withUserDocument { reference ->
            FirebaseFirestore.getInstance().runTransaction(object : Transaction.Function<Unit> {
                override fun apply(transaction: Transaction): Unit? {
                    val variations = cards.flatMap { it.variations }
                    variations.forEach {
                        transaction.set(
                            reference.document(it.code),
                            mapOf(
                                "code" to it.code,
                                "set" to collection,
                                "counts" to mapOf(it.key to CountValues.increment(-quantity.toLong()))
                            ),
                            MergeOptions.merge()
                        )
                    }
                    return Unit
                }
            }).await()
        }
    }

    /**
     * The block only runs once a user collection exists; otherwise the exception is thrown before
     * any write.
     */
    suspend fun withUserDocument(block: suspend (FirestoreReference) -> Unit) {
        val reference = userDocument() ?: throw DeckMigrationException()
        block(reference)
    }

    /**
     * Reads the current user on every call, so a sign-out between calls is seen immediately.
     */
    fun userDocument(): FirestoreReference? {
        val firebaseAuth = FirebaseAuth.getInstance()
        val user = firebaseAuth.currentUser

        val db = FirebaseFirestore.getInstance()
        return if (user != null) {
            db.collection("users")
                .document(user.uid)
                .collection("collection")
        } else {
            null
        }
    }
}
