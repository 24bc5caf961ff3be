/*
 * Keeps names in a synchronized in-process list.
 */
package app.cache2

import java.util.Collections

class MemoryNameCache : ArchetypeCache {
    private val names = Collections.synchronizedList(mutableListOf<String>())

    override suspend fun getNames(): List<String> {
        // Returns the backing list itself, so callers see later replacements.
        return names
    }

    override suspend fun replaceNames(names: List<String>) {
        this.names.clear()
        this.names.addAll(names)
    }
}
