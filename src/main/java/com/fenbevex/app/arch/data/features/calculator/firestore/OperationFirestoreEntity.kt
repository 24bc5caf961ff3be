package com.fenbevex.app.arch.data.features.calculator.firestore

import com.google.firebase.Timestamp

/**
 * value defaults to null, so readers must handle operations that carry no amount. The defaults give
 * the no-argument constructor that Firestore reads a player's operations with.
 */
class OperationFirestoreEntity(
    val type: OperationType = OperationType.ADD,
    val value: Long? = null,
    val createdAt: Timestamp = Timestamp.now(),
)
