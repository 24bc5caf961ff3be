/*
 * Card entry within a deck list; count is mutable and the defaults allow Firestore reads.
 */
package com.fenbevex.app.arch.data.features.decks.firestore

class CardFirestoreEntity(
    val id: Long = 0L,
    val type: String = "",
    var count: Int = 0,
    val imageUrl: String = "",
    val imageUrlSmall: String = ""
)
