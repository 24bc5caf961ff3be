/*
 * Fields every stored deck exposes, from name and tags to its three card lists and timestamps.
 */
package com.fenbevex.app.arch.data.features.decks.firestore

import deck.format.CardFormat
import com.google.firebase.Timestamp

interface DeckBaseFirestoreEntity {

    val id: String
    val name: String
    val description: String?
    val collectionMode: Boolean
    val masterCardId: Long?
    val tags: List<String>
    val format: CardFormat
    /**
     * Main, extra and side are separate lists of card entries.
     */
    val main: List<CardFirestoreEntity>
    val extra: List<CardFirestoreEntity>
    val side: List<CardFirestoreEntity>

    val createdAt: Timestamp
    val updatedAt: Timestamp
}
