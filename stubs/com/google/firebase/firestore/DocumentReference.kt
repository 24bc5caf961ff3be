/*
 * Part of the Firebase Firestore replacement (the library is not served here): a document of the
 * local store, by path; reads and writes go to the store and complete at once.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {
    init {
        require(path.split('/').size % 2 == 0) { "Invalid document reference: $path" }
    }

    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)

    fun get(source: Source): Task<DocumentSnapshot> = firestore.task { snapshot() }

    fun set(data: Any): Task<Void> = firestore.write(Writes.set(this, data, null))

    fun set(data: Any, options: SetOptions): Task<Void> = firestore.write(Writes.set(this, data, options))

    fun update(data: Map<String, Any?>): Task<Void> = firestore.write(Writes.update(this, data))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        firestore.write(Writes.update(this, Writes.pairs(field, value, moreFieldsAndValues)))

    fun delete(): Task<Void> = firestore.write(Write.Delete(path))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        addSnapshotListener(null, listener)

    fun addSnapshotListener(executor: Executor?, listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.store.listen(executor, listener) {
            val snapshot = snapshot()
            Pair(snapshot.stored ?: Unit, snapshot)
        }

    internal fun snapshot() = DocumentSnapshot(this, firestore.store.read(path))

    override fun equals(other: Any?) = other is DocumentReference && other.path == path && other.firestore === firestore
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"
}

/** Turns the arguments of set() and update() into store writes. */
internal object Writes {
    @Suppress("UNCHECKED_CAST")
    fun set(reference: DocumentReference, data: Any, options: SetOptions?): Write {
        val encoded = Values.encode(data) as? Map<String, Any?> ?: throw IllegalArgumentException("Invalid data: $data")
        return Write.Set(reference.path, encoded, options?.merge == true, options?.fields)
    }

    fun update(reference: DocumentReference, data: Map<*, *>): Write =
        Write.Update(reference.path, data.entries.associate { (key, value) ->
            val field = if (key is FieldPath) key else FieldPath.fromDotted(key.toString())
            field.segments to Values.encode(value)
        })

    fun pairs(field: Any, value: Any?, more: Array<out Any?>): Map<Any, Any?> {
        require(more.size % 2 == 0) { "Missing value for a field" }
        val result = linkedMapOf(field to value)
        for (i in more.indices step 2) result[more[i]!!] = more[i + 1]
        return result
    }
}
