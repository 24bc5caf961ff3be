/*
 * Part of the Firebase Firestore replacement (the library is not served here): a document as read
 * from the local store, with object mapping to the app's entity classes.
 */
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    internal val stored: Map<String, Any?>?,
) {
    val id: String get() = reference.id

    fun exists(): Boolean = stored != null

    @Suppress("UNCHECKED_CAST")
    open val data: Map<String, Any?>? get() = Values.copy(stored) as Map<String, Any?>?

    fun get(field: String): Any? = Values.copy(reference.firestore.store.valueAt(stored, FieldPath.fromDotted(field).segments))

    /**
     * Classes without a no-argument constructor are still filled here (see Values.newInstance),
     * where real Firestore's toObject throws.
     */
    open fun <T> toObject(valueType: Class<T>): T? = stored?.let { Values.deserialize(it, valueType, reference) }

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.stored == stored
    override fun hashCode() = reference.hashCode()
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, stored: Map<String, Any?>) :
    DocumentSnapshot(reference, stored) {
    override val data: Map<String, Any?> get() = super.data!!

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<QueryDocumentSnapshot> = (documents as List<QueryDocumentSnapshot>).iterator()
}
