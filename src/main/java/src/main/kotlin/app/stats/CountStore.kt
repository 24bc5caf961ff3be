/*
 * Keeps per-card collection counts in a MutableStateFlow, keyed by card code, with each entry
 * mapping a variation key to a quantity. Every mutation goes through updateCounts, which edits a
 * copy of the map and publishes a fresh CollectionCounts so collectors of counts() see the change.
 * Increments create missing entries; decrements only touch codes already present and floor each
 * quantity at zero.
 */
package app.stats

import app.collection.CollectedCount
import app.collection.CollectionCounts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import model.ExpansionCard as ExpansionCard2

class CountStore : CacheStore {
  private val state = MutableStateFlow(CollectionCounts())

  override suspend fun incrementCounts(set: String, cards: List<ExpansionCard2>, count: Int) {
    updateCounts { counts ->
      for (card in cards) {
        for (variation in card.variations) {
          counts[variation.code].let { collectedCount ->
            if (collectedCount == null) {
              counts[variation.code] = CollectedCount(
                code = variation.code,
                set = set,
                counts = mapOf(variation.key to count)
              )
            } else {
              // A key absent from the entry starts at the increment itself, so adding 2 to an
              // unseen key stores 2, and adding 2 to a stored 3 stores 5.
              val updatedCount = collectedCount.counts[variation.key]?.plus(count) ?: count
              counts[variation.code] = collectedCount.copy(
                counts = collectedCount.counts + (variation.key to updatedCount)
              )
            }
          }
        }
      }
    }
  }

  override fun counts(): Flow<CollectionCounts> = state

  override suspend fun setCounts(counts: CollectionCounts) {
    state.value = counts
  }

  override suspend fun decrementCount(set: String, code: String, key: String, count: Int) {
    updateCounts { counts ->
      counts[code].let { collectedCount ->
        if (collectedCount != null) {
          // Missing keys count as 0 and results clamp at 0: a stored 2 minus 3 gives -1, saved as
          // 0; an absent key is written as 0.
          val updatedCount = (collectedCount.counts[key] ?: 0) - count
          counts[code] = collectedCount.copy(
            counts = collectedCount.counts + (key to updatedCount.coerceAtLeast(0))
          )
        }
      }
    }
  }

  override suspend fun incrementCount(set: String, code: String, key: String, count: Int) {
    updateCounts { counts ->
      counts[code].let { collectedCount ->
        if (collectedCount == null) {
          counts[code] = CollectedCount(
            code = code,
            set = set,
            counts = mapOf(key to count)
          )
        } else {
          val updatedCount = collectedCount.counts[key]?.plus(count) ?: count
          counts[code] = collectedCount.copy(
            counts = collectedCount.counts + (key to updatedCount)
          )
        }
      }
    }
  }

  override suspend fun decrementCounts(set: String, cards: List<ExpansionCard2>, count: Int) {
    updateCounts { counts ->
      for (card in cards) {
        for (variation in card.variations) {
          // Codes with no entry are skipped, so decrementing never creates records.
          counts[variation.code].let { collectedCount ->
            if (collectedCount != null) {
              val updatedCount = (collectedCount.counts[variation.key] ?: 0) - count
              counts[variation.code] = collectedCount.copy(
                counts = collectedCount.counts + (variation.key to updatedCount.coerceAtLeast(0))
              )
            }
          }
        }
      }
    }
  }

  /**
   * Copying into a new map and assigning a new CollectionCounts replaces the state value rather
   * than mutating the one collectors already hold.
   */
  fun updateCounts(update: (MutableMap<String, CollectedCount>) -> Unit) {
    val counts = state.value.counts.toMutableMap()
    update(counts)
    state.value = CollectionCounts(counts)
  }
}
