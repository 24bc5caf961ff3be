package app.cache.factory

import app.cache2.ArchetypeDbStore
import app.cache2.FallbackNameCache
import app.cache2.MemoryNameCache
import app.cache2.RarityDbStore
import app.cards.remote.CardRepositoryImpl
import app.viewmodel2.Provider
import cardstore.CardDao

class CacheFactory : Provider<CardDao> {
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
            // Each resolver gets its own fresh MemoryNameCache, so archetype and rarity names
            // never share a fallback instance.
            val resolver = FallbackNameCache(
                local = archetypeCache,
                fallback = MemoryNameCache()
            )
            val raritResolver = FallbackNameCache(
                local = rarityCache,
                fallback = MemoryNameCache()
            )
            // Both resolvers are passed, archetype before rarity, alongside the source and the
            // existing repository.
            return CachedCardRepository(source, cache, resolver, raritResolver)
        }
    }
}
