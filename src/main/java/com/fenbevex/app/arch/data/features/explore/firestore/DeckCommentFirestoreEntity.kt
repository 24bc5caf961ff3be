/*
 * Holds one deck comment as stored in Firestore; every field has a default, so the class can be
 * built without arguments.
 */
package com.fenbevex.app.arch.data.features.explore.firestore

import com.google.firebase.Timestamp

class DeckCommentFirestoreEntity(
    val owner: PublicUserFirestoreEntity = PublicUserFirestoreEntity(),
    val text: String = "",
    val flags: Int = 0,
    val moderatedReason: String? = null,
    val createdAt: Timestamp = Timestamp.now(),
    var updatedAt: Timestamp = Timestamp.now(),
    val deletedAt: Timestamp? = null,
)
