/*
 * Holds one user's vote value and its times; userId is filled from the Firestore document ID.
 */
package com.fenbevex.app.arch.data.features.explore.firestore

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

class VoteFirestoreEntity(
    @DocumentId val userId: String = "",
    val value: Int = 0,
    val createdAt: Timestamp = Timestamp.now(),
    var updatedAt: Timestamp = Timestamp.now()
)
