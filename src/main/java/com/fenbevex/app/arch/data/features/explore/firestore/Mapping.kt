/*
 * Maps public-deck, comment, user and flag documents to app models, and maps a user back to its
 * public entity. Deck card lists reuse the decks mapping, so entries for cards missing from the
 * supplied list are dropped. Ownership is decided by comparing the stored owner id with the
 * caller's id. A null caller id never matches a non-null owner id.
 */
package com.fenbevex.app.arch.data.features.explore.firestore

import app.cards.Card
import app.comment.Comment
import app.comment.Flag
import app.extensions.toLocalDateTime as toDateTime
import app.user.User
import com.fenbevex.app.arch.data.features.decks.firestore.toModels
import deck.PublicDeck

/**
 * The caller supplies userVote, since the public document holds only vote totals; errors is always
 * empty.
 */
fun PublicDeckFirestoreEntity.toModel(
    currentUserId: String?,
    cards: List<Card>,
    userVote: Int,
) = PublicDeck(
    id,
    name,
    description,
    collectionMode,
    main.toModels(cards),
    side.toModels(cards),
    extra.toModels(cards),
    masterCardId,
    tags,
    emptyList(),
    format,
    createdAt = createdAt.toDateTime(),
    updatedAt = updatedAt.toDateTime(),
    originalId = originalId,
    owner = owner.toModel(),
    isOurs = owner.id == currentUserId,
    numOfComments = numOfComments,
    upVotes = upVotes,
    downVotes = downVotes,
    yourVote = userVote,
    flags = flags,
    views = views,
    shares = 0, // the public document keeps no count of shares
)

/**
 * The comment id is passed in because the entity holds no id field of its own.
 */
fun DeckCommentFirestoreEntity.toModel(
    id: String,
    userId: String?
) = Comment(
    id,
    owner.toModel(),
    isOurs = owner.id == userId,
    text,
    flags,
    moderatedReason,
    createdAt.toDateTime(),
    updatedAt.toDateTime(),
    deletedAt?.toDateTime(),
)

fun PublicUserFirestoreEntity.toModel() = User(
    uid = id,
    username = userName,
    profilePhotoUrl = avatarUrl,
    createdAt = createdAt.toDateTime(),
)

/**
 * Uses the userId argument rather than the entity's own userId field.
 */
fun FlagFirestoreEntity.toModel(
    userId: String,
) = Flag(
    userId,
    reason,
    createdAt.toDateTime(),
)

/**
 * A null username is stored as "Unknown User"; createdAt is not passed, so the entity's own
 * default applies.
 */
fun User.toEntity(): PublicUserFirestoreEntity {
    return PublicUserFirestoreEntity(
        id = uid,
        userName = username ?: "Unknown User",
        avatarUrl = profilePhotoUrl,
    )
}
