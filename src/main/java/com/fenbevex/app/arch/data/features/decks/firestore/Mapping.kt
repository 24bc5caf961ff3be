/*
 * Converts decks between their Firestore entity form and the app's deck models. When writing, each
 * card list is stacked into one entry per card with a count and a single image. When reading, each
 * stored entry is matched against the card list the caller passes in and then unstacked, so
 * entries that match no supplied card are silently dropped.
 */
package com.fenbevex.app.arch.data.features.decks.firestore

import app.cards.Card
import app.cards.StackedCard
import app.extensions.stack
import app.extensions.toLocalDateTime as toDateTime
import app.extensions.toTimestamp
import app.extensions.unstack
import deck.Deck
import deck.Deck2 as BaseDeck

/**
 * errors is always empty here; locked is true only when moderated is exactly true, so null counts
 * as unlocked, and publicId is null when there is no public reference.
 */
fun DeckFirestoreEntity.toModel(cards: List<Card>) = Deck(
    id = id,
    name = name,
    description = description,
    collectionMode = collectionMode,
    main = main.toModels(cards),
    side = side.toModels(cards),
    extra = extra.toModels(cards),
    masterCardId = masterCardId,
    tags = tags,
    errors = emptyList(),
    format = format,
    createdAt = createdAt.toDateTime(),
    updatedAt = updatedAt.toDateTime(),
    publicId = publicReference?.id,
    locked = moderated == true,
    note = moderatedReason,
)

/**
 * Only deck content, tags, format and timestamps are passed; publicReference and the moderation
 * fields are not set by this mapping.
 */
fun BaseDeck.toEntity(): DeckFirestoreEntity = DeckFirestoreEntity(
    id = id,
    name = name,
    description = description,
    collectionMode = collectionMode,
    masterCardId = masterCardId,
    tags = tags,
    format = format,
    main = main.stack().toEntities(),
    extra = extra.stack().toEntities(),
    side = side.stack().toEntities(),
    createdAt = createdAt.toTimestamp(),
    updatedAt = updatedAt.toTimestamp(),
)

fun List<StackedCard>.toEntities() = map {
    it.card.run {
        // prefer the image matching the card's own id
        val image =
            images.find { image -> image.id == cardId } ?: images.firstOrNull()
        // If the card has no images at all, both URLs are stored as empty strings.
        CardFirestoreEntity(
            id = cardId,
            type = cardType.key,
            count = it.count,
            imageUrl = image?.url.orEmpty(),
            imageUrlSmall = image?.urlSmall.orEmpty()
        )
    }
}

/**
 * Lookup order is exact cardId, then a card owning an image with that id (copied with the stored
 * id), then a matching miscInfo betaId; the first hit wins. For example, an entry with id 7 and
 * count 3 matched by image becomes three copies of that card after unstack.
 */
fun List<CardFirestoreEntity>.toModels(cards: List<Card>) = mapNotNull {
    val card = cards.find { card -> card.cardId == it.id }
        ?: cards.find { card -> card.images.any { image -> image.id == it.id } }
            ?.let { card -> card.copy(cardId = it.id) } // update the id
        ?: cards.find { card -> card.miscInfo?.betaId == it.id }
    card?.let { c ->
        StackedCard(c, it.count)
    }
}.unstack()
