/*
 * Stores one user's flag, with userId filled in from the flag document's id.
 */
package com.fenbevex.app.arch.data.features.explore.firestore

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

class FlagFirestoreEntity(
    @DocumentId val userId: String = "",
    val reason: String? = null,
    val createdAt: Timestamp = Timestamp.now(),
)
