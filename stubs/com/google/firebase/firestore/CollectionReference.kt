/*
 * Part of the Firebase Firestore replacement (the library is not served here): a collection of the
 * local store; a query over its documents that also makes new ones.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) :
    Query(firestore, path, null) {
    init {
        require(path.split('/').size % 2 == 1) { "Invalid collection reference: $path" }
    }

    fun document(): DocumentReference = DocumentReference(firestore, "$path/${autoId()}")

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")

    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        return firestore.task {
            firestore.store.commit(listOf(Writes.set(reference, data, null)))
            reference
        }
    }

    private fun autoId(): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (1..20).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }

    private companion object {
        val random = java.security.SecureRandom()
    }
}
