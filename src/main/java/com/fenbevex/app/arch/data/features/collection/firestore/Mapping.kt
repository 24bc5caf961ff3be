/*
 * Converts collection counts between the domain model and Firestore entities; toEntity leaves id
 * empty.
 */
package com.fenbevex.app.arch.data.features.collection.firestore

import app.collection.CollectedCount
import app.collection.CollectionCounts

fun CollectedCount.toEntity(): CollectionCountEntity =
    CollectionCountEntity("", code, set, counts)

/**
 * Negative stored counts are clamped to zero, so -3 becomes 0.
 */
fun CollectionCountEntity.toModel(): CollectedCount =
    CollectedCount(code, set, counts.mapValues { it.value.coerceAtLeast(0) })

/**
 * Entries are keyed by document id, and a duplicate id keeps the last entry.
 */
fun List<CollectionCountEntity>.toModel(): CollectionCounts =
    CollectionCounts(this.associate { it.id to it.toModel() })
