/*
 * Turns joined collection rows into one CollectionCounts map, keyed by collection code, with
 * per-variation counts inside each entry; with associate, a repeated code or variation keeps its
 * last value.
 */
package mappers

import app.collection.CollectedCount
import app.collection.CollectionCounts

import com.fenbevex.app.arch.data.database.relations.CollectionWithVariationCounts

fun List<CollectionWithVariationCounts>.toModels() = CollectionCounts(
  counts = associate { entity ->
    entity.collectionCount.code to CollectedCount(
      code = entity.collectionCount.code,
      set = entity.collectionCount.expansion,
      counts = entity.variations.associate { it.variation to it.count }
    )
  }
)
