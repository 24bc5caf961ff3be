/*
 * Replacement for Firebase Firestore (the library is not served here): a local in-memory document
 * store (LocalStore) with the members the app calls: collections, documents, sub-collections,
 * collection groups, queries, snapshot listeners, transactions and batches, field values and
 * object mapping (Values), plus the counters the app's server keeps (ServerCounters). Every call
 * completes at once and answers with a completed gms Task, so Task.await() works as usual.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlin.concurrent.withLock

class FirebaseFirestore private constructor() {
    internal val store = LocalStore(this)

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String) = DocumentReference(this, documentPath.trim('/'))

    fun collectionGroup(collectionId: String): Query {
        require('/' !in collectionId) { "Invalid collectionId '$collectionId'" }
        return Query(this, null, collectionId)
    }

    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> = task {
        val (result, changes) = store.lock.withLock {
            val transaction = Transaction(this)
            val result = updateFunction.apply(transaction)
            result to store.applyWrites(transaction.writes)
        }
        store.afterCommit(changes)
        result
    }

    fun batch() = WriteBatch(this)

    fun runBatch(batchFunction: WriteBatch.Function): Task<Void> {
        val batch = batch()
        batchFunction.apply(batch)
        return batch.commit()
    }

    /** Forgets every stored document: a fresh start, as after clearing the local data. */
    fun clearPersistence(): Task<Void> = task<Void> {
        store.clear()
        null
    }

    internal fun write(vararg writes: Write): Task<Void> = task<Void> {
        store.commit(writes.toList())
        null
    }

    /** Runs the work now and answers with a completed task: its result, or its failure. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> task(work: () -> T?): Task<T> = try {
        Tasks.forResult(work()) as Task<T>
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    companion object {
        private val default by lazy { FirebaseFirestore() }

        @JvmStatic fun getInstance(): FirebaseFirestore = default
    }
}
