package com.fenbevex.app.arch.data.features.calculator.firestore

/**
 * operations keeps entries in stored order; avatarUrl may be absent.
 */
class PlayerFirestoreEntity(
    val pid: String,
    val displayName: String,
    val avatarUrl: String? = null,
    val operations: List<OperationFirestoreEntity>,
)
