/*
 * Firestore form of a deck. It implements the shared deck fields and adds a public document
 * reference and moderation status. Firestore fills id from the document id. Every property has a
 * default, which gives the no-argument constructor used when reading documents; a missing
 * timestamp takes the time of construction.
 */
package com.fenbevex.app.arch.data.features.decks.firestore

import com.google.firebase.firestore.DocumentReference as a_2
import deck.format.CardFormat
import com.google.firebase.firestore.DocumentId
import com.google.firebase.Timestamp

/**
 * Only id and updatedAt are var, so they can be reassigned after construction, while every other
 * field stays fixed.
 */
class DeckFirestoreEntity(
    @DocumentId override var id: String = "",
    override val name: String = "",
    override val description: String? = null,
    override val collectionMode: Boolean = false,
    override val masterCardId: Long? = null,
    override val tags: List<String> = emptyList(),
    override val format: CardFormat = CardFormat.TCG,
    override val main: List<CardFirestoreEntity> = emptyList(),
    override val extra: List<CardFirestoreEntity> = emptyList(),
    override val side: List<CardFirestoreEntity> = emptyList(),
    override val createdAt: Timestamp = Timestamp.now(),
    override var updatedAt: Timestamp = Timestamp.now(),
    val publicReference: a_2? = null,
    val moderated: Boolean? = false,
    val moderatedReason: String? = null
) : DeckBaseFirestoreEntity
