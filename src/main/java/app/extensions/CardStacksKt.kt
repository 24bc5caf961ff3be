/*
 * Groups cards into counted stacks, and flattens stacks back into lists of copied cards.
 */
package app.extensions

import app.cards.Card
import app.cards.StackedCard
import app.collection.CollectionCounts

fun Card.primaryImage(): Card.Image2? =
  images.firstOrNull { it.id == cardId } ?: images.firstOrNull()

fun List<Card>.stack(collectionCounts: CollectionCounts? = null): List<StackedCard> =
  stackBy(StackIdSelector, collectionCounts)

fun <Key> List<Card>.stackBy(
  selector: (Card) -> Key,
  collectionCounts: CollectionCounts?,
): List<StackedCard> {
  // Stacks keep first-seen key order. Collected sums the first card's per-expansion counts, using
  // 0 for any that are missing.
  return groupBy(selector)
    .map { (_, cards) ->
      val card = cards.first()
      StackedCard(
        card = card,
        count = cards.size,
        collected = card.expansions.map { expansion ->
          collectionCounts?.counts?.get(expansion.code)?.totalCount() ?: 0
        }.sum()
      )
    }
}

/**
 * A stack with count 3 yields three copies of its card.
 */
fun List<StackedCard>.unstack(): List<Card> =
  flatMap { stacked ->
    List(stacked.count) { stacked.card.copy() }
  }
