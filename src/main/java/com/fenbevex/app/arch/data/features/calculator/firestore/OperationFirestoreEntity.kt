package com.fenbevex.app.arch.data.features.calculator.firestore

import com.google.firebase.Timestamp

/**
 * value defaults to null, so readers must handle operations that carry no amount.
 */
class OperationFirestoreEntity(
    val type: OperationType,
    val value: Long? = null,
    val createdAt: Timestamp,
)
