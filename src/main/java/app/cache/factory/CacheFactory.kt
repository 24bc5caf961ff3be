/*
 * Builds a CardDao. The archetype store and the rarity store are each wrapped in a
 * FallbackNameCache with its own new MemoryNameCache, and both resolvers are passed with the
 * remote source and local card cache into a CardRepository.
 */
package app.cache.factory

import app.cache2.ArchetypeDbStore
import app.cache2.FallbackNameCache
import app.cache2.MemoryNameCache
import app.cache2.RarityDbStore
import app.cards.remote.CardRepositoryImpl
import cardstore.CardDao

class CacheFactory {
    companion object {
        // The module instance is required but takes no part in building the repository.
        @JvmStatic
        fun create(
            module: CacheModule,
            source: CardRepositoryImpl,
            cache: app.repository.CardRepository,
            archetypeCache: ArchetypeDbStore,
            rarityCache: RarityDbStore
        ): CardDao {
            val resolver = FallbackNameCache(
                disk = archetypeCache,
                memory = MemoryNameCache()
            )
            // A second MemoryNameCache instance keeps rarity names out of the archetype resolver's
            // in-memory entries.
            val raritResolver = FallbackNameCache(
                disk = rarityCache,
                memory = MemoryNameCache()
            )
            return CardRepository(source, cache, resolver, raritResolver)
        }
    }
}
