package com.fenbevex.app.arch.data.features.calculator.firestore

/**
 * operations keeps entries in stored order; avatarUrl may be absent. The defaults give the
 * no-argument constructor that Firestore reads a session's players with.
 */
class PlayerFirestoreEntity(
    val pid: String = "",
    val displayName: String = "",
    val avatarUrl: String? = null,
    val operations: List<OperationFirestoreEntity> = emptyList(),
)
