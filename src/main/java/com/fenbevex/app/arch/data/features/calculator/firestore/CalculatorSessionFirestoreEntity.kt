package com.fenbevex.app.arch.data.features.calculator.firestore

import com.google.firebase.firestore.DocumentId

/**
 * The document id fills roomId; sessions without a stored value start at 8000. Every property has a
 * default, so Firestore finds the no-argument constructor it reads documents with.
 */
class CalculatorSessionFirestoreEntity(
    @DocumentId val roomId: String = "",
    val startingLifePoints: Int = 8000,
    val players: Map<String, PlayerFirestoreEntity> = emptyMap(),
)
