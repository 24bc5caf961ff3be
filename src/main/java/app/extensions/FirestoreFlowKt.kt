/*
 * Turns Firestore snapshot listeners on a document, a query or a collection into cold flows whose
 * values pass through a caller-supplied mapper. Each builder registers its listener inside
 * callbackFlow, so every collect adds a new listener, and awaitClose removes it when collection
 * stops or the flow is cancelled. The snapshot flow is then wrapped in a map-flow class that
 * applies the mapper to each emission.
 */
package app.extensions

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import logging.Logger2

fun <R> DocumentReference.asFlow(
    mapper: suspend (snapshot: DocumentSnapshot) -> R
): Flow<R> {
    // Failures cancel the flow along with the collection path. Only snapshots that arrive without
    // an error are offered downstream.
    val snapshots = callbackFlow<DocumentSnapshot> {
        val registration = this@asFlow.addSnapshotListener { value, error ->
            if (error != null) {
                cancel("error fetching collection data at path - ${this@asFlow.path}", error)
            } else if (value != null) {
                // trySend never suspends the listener callback, so a snapshot is dropped if the
                // channel buffer is full.
                trySend(value)
            }
        }

        // awaitClose keeps the producer open until the channel closes; callbackFlow throws if its
        // block returns without it.
        awaitClose {
            Logger2.log("Cancelling the listener on collection at path - ${this@asFlow.path}")
            registration.remove()
        }
    }
    return DocumentMapFlow(snapshots, mapper)
}

fun <R> Query.asFlow(
    mapper: suspend (snapshot: QuerySnapshot) -> R
): Flow<R> {
    val snapshots = callbackFlow<QuerySnapshot> {
        // QueryEventListener holds this producer scope and handles both errors and sending.
        val registration = this@asFlow.addSnapshotListener(QueryEventListener(this))
        awaitClose(QueryListenerCanceller(registration))
    }
    return QueryMapFlow(snapshots, mapper)
}

fun <R> CollectionReference.asFlow(
    mapper: suspend (snapshot: QuerySnapshot) -> R
): Flow<R> {
    val snapshots = callbackFlow<QuerySnapshot> {
        val registration =
            this@asFlow.addSnapshotListener { value, error ->
                if (error != null) {
                    cancel("error fetching collection data at path - ${this@asFlow.path}", error)
                } else if (value != null) {
                    trySend(value)
                }
            }

        awaitClose {
            Logger2.log("Cancelling the listener on collection at path - ${this@asFlow.path}")
            registration.remove()
        }
    }
    return SnapshotMapFlow(snapshots, mapper)
}
