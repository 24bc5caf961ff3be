/*
 * Writes each id-to-quantity pair from the counts snapshot into the given collection in a single
 * Firestore batch, suspending until the commit finishes.
 */
package app.melvovio

import app.collection.CollectionCounts
import com.google.firebase.firestore.CollectionReference as b_2
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.fenbevex.app.arch.data.features.collection.firestore.toEntity
import kotlinx.coroutines.tasks.await

class SaveEntriesLambda(private val snapshot: CollectionCounts) {

    suspend operator fun invoke(scope: b_2) {
        // Default Firestore instance
        val firestore = FirebaseFirestore.getInstance()
        // Merge keeps existing fields the entity lacks and creates missing documents, and the
        // batch applies all of its writes together or none of them.
        firestore.runBatch { transaction ->
            snapshot.counts.forEach { (id, quantity) ->
                transaction.set(
                    scope.document(id),
                    quantity.toEntity(),
                    SetOptions.merge()
                )
            }
        }.await()
    }

}
