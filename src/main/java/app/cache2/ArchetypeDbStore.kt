/*
 * Reads and writes archetype names in the Room database, and runs each operation on the disk
 * dispatcher. Reads map the selected rows to their name field. Writes wrap each name in an entity
 * and hand the list to an insert callable.
 */
package app.cache2

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.ArchetypeEntity
import kotlinx.coroutines.withContext
import app.data.dao.ArchetypeDaoImpl
import app.data.dao.ArchetypeInsertCallable
import app.data.dao.ArchetypeQueryCallable
import app.dispatch.AppDispatchers

class ArchetypeDbStore(
    private val db: YgoDatabase,
    private val dispatchers: AppDispatchers,
) : ArchetypeCache {

    override suspend fun getNames(): List<String> {
        return withContext(dispatchers.diskDispatcher) {
            val dao = db.archetypeDao() as ArchetypeDaoImpl
            // The query has no bind arguments, hence an argument count of 0.
            val query = RoomSQLiteQuery.acquire("SELECT `archetypes`.`name` AS `name` FROM archetypes", 0)
            (CoroutinesRoom.execute(dao.database, false, ArchetypeQueryCallable(dao, query)) as List<ArchetypeEntity>).map { it.name }
        }
    }

    override suspend fun replaceNames(names: List<String>) {
        withContext(dispatchers.diskDispatcher) {
            val dao = db.archetypeDao() as ArchetypeDaoImpl
            val entities = names.map { ArchetypeEntity(it) }
            // The true flag runs the insert inside a transaction, unlike the read in getNames.
            CoroutinesRoom.execute(dao.database, true, ArchetypeInsertCallable(dao, entities))
        }
    }
}
