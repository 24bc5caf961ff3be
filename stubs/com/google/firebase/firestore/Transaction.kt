/*
 * Part of the Firebase Firestore replacement (the library is not served here): a transaction on
 * the local store. It holds the store's lock from its first read to its commit, so its reads and
 * writes are one step; the writes are applied together at the end, or not at all.
 */
package com.google.firebase.firestore

class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    internal val writes = ArrayList<Write>()

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult?
    }

    fun get(documentRef: DocumentReference): DocumentSnapshot = documentRef.snapshot()

    fun set(documentRef: DocumentReference, data: Any): Transaction = add(Writes.set(documentRef, data, null))

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): Transaction =
        add(Writes.set(documentRef, data, options))

    fun update(documentRef: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): Transaction =
        add(Writes.update(documentRef, Writes.pairs(field, value, moreFieldsAndValues)))

    fun delete(documentRef: DocumentReference): Transaction = add(Write.Delete(documentRef.path))

    private fun add(write: Write): Transaction {
        writes += write
        return this
    }
}

/** Writes gathered to be committed together. */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<Write>()

    fun interface Function {
        fun apply(batch: WriteBatch)
    }

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = add(Writes.set(documentRef, data, null))

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): WriteBatch =
        add(Writes.set(documentRef, data, options))

    fun commit() = firestore.write(*writes.toTypedArray())

    private fun add(write: Write): WriteBatch {
        writes += write
        return this
    }
}
