/*
 * Suspending contract to read a name list and replace it.
 */
package app.cache2

interface ArchetypeCache {
    suspend fun getNames(): List<String>

    suspend fun replaceNames(names: List<String>)
}
