package app.cache2

class FallbackNameCache(
    private val disk: ArchetypeCache,
    private val memory: ArchetypeCache,
) : ArchetypeCache {

    // Serves from memory; on an empty memory cache loads from disk and keeps the result in memory.
    override suspend fun getNames(): List<String> {
        val cache = memory.getNames()
        // An empty memory list is a miss, so disk is read again.
        if (cache.isNotEmpty()) return cache
        val list = disk.getNames()
        memory.replaceNames(list)
        return list
    }

    override suspend fun replaceNames(names: List<String>) {
        // Memory is updated first, so a failing disk write still leaves memory changed.
        memory.replaceNames(names)
        disk.replaceNames(names)
    }
}
