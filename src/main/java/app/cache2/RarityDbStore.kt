/*
 * Stores rarity names through the Room rarity DAO and follows the same name-cache contract as the
 * archetype store. Both calls switch to the disk dispatcher before touching the database.
 */
package app.cache2

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.RarityEntity
import kotlinx.coroutines.withContext
import app.data.dao.ExpansionInsertCallable
import app.data.dao.RarityDaoImpl
import app.data.dao.RarityQueryCallable
import app.dispatch.AppDispatchers

class RarityDbStore(
    private val db: YgoDatabase,
    private val dispatchers: AppDispatchers,
) : ArchetypeCache {

    override suspend fun getNames(): List<String> {
        return withContext(dispatchers.diskDispatcher) {
            val dao = db.rarityDao() as RarityDaoImpl
            // Selects only the name column, and the zero means the query takes no bind arguments.
            val query = RoomSQLiteQuery.acquire("SELECT `rarities`.`name` AS `name` FROM rarities", 0)
            (CoroutinesRoom.execute(dao.database, false, RarityQueryCallable(dao, query)) as List<RarityEntity>).map { it.name }
        }
    }

    override suspend fun replaceNames(names: List<String>) {
        withContext(dispatchers.diskDispatcher) {
            val dao = db.rarityDao() as RarityDaoImpl
            // Each name becomes one entity, and the true flag on execute wraps the whole batch in
            // a single transaction.
            val entities = names.map { RarityEntity(it) }
            CoroutinesRoom.execute(dao.database, true, ExpansionInsertCallable(dao, entities))
        }
    }
}
