/*
 * Firestore fills id from the document id; the defaults give the no-argument constructor used to
 * read documents.
 */
package com.fenbevex.app.arch.data.features.collection.firestore

import com.google.firebase.firestore.DocumentId

class CollectionCountEntity(
    @DocumentId var id: String = "",
    val code: String = "",
    val set: String = "",
    val counts: Map<String, Int> = emptyMap(),
)
