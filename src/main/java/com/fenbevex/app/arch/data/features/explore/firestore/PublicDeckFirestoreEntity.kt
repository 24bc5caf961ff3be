/*
 * Public, shared form of a deck document. It carries the same card lists and metadata as a private
 * deck through DeckBaseFirestoreEntity, plus the owner, the id of the deck it came from, and
 * community counters. Every field has a default, so Firestore can build it without arguments. id
 * is mutable and marked @DocumentId, so it is filled from the document path.
 */
package com.fenbevex.app.arch.data.features.explore.firestore

import app.comment.PublishStatus
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.fenbevex.app.arch.data.features.decks.firestore.CardFirestoreEntity
import com.fenbevex.app.arch.data.features.decks.firestore.DeckBaseFirestoreEntity
import deck.format.CardFormat

/**
 * Any field missing from a stored document keeps its default here, so a missing timestamp reads as
 * the time of construction.
 */
class PublicDeckFirestoreEntity(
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
    override val updatedAt: Timestamp = Timestamp.now(),
    val publishedState: PublishStatus = PublishStatus.PUBLISHED,
    val originalId: String = "",
    val owner: PublicUserFirestoreEntity = PublicUserFirestoreEntity(),
    val numOfComments: Int = 0,
    val upVotes: Int = 0,
    val downVotes: Int = 0,
    val flags: Int = 0,
    val views: Int = 0,
    val rank: Int = 0,
) : DeckBaseFirestoreEntity
