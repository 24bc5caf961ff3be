/*
 * Rebuilds a Deck model from a deck row and its three card sections, and converts tags between a
 * list and a comma-separated string.
 */
package mappers

import app.cards.StackedCard
import app.extensions.unstack

import com.fenbevex.app.arch.data.database.entities.DeckEntity
import com.fenbevex.app.arch.data.database.relations.StackedCards

import deck.Deck

/**
 * Each row is paired with its count as a StackedCard, and the result is passed through unstack.
 */
fun List<StackedCards>.toModel() = map { StackedCard(it.card.toModel(), it.count) }.unstack()

/**
 * Errors are always empty here (validation fills them), and null tags become an empty list.
 */
fun DeckEntity.toDeckModel(
  main: List<StackedCards>,
  extra: List<StackedCards>,
  side: List<StackedCards>
) = Deck(
  id = uid.toString(),
  name = name,
  description = description,
  collectionMode = collectionMode,
  main = main.toModel(),
  side = side.toModel(),
  extra = extra.toModel(),
  masterCardId = masterCardId,
  tags = tags?.splitIntoTags() ?: emptyList(),
  errors = emptyList(),
  format = format,
  createdAt = createdAt,
  updatedAt = updatedAt
)

/**
 * Empty pieces are dropped, so "a,,b" gives [a, b].
 */
fun String.splitIntoTags() = split(",").filter { it.isNotEmpty() }

/**
 * Reverse of splitIntoTags; an empty tag written here is dropped when read back.
 */
fun List<String>.condenseTags() = joinToString(",")
