/*
 * Streams expansion rows from the Room database as model lists and writes model lists back as
 * entity rows. Reading builds a Room flow over one SELECT, wraps it in ExpansionModelFlow so each
 * emitted entity list is mapped to Expansion2 objects, and moves that work onto the disk
 * dispatcher. Writing maps models to entities and inserts them all inside one explicit
 * transaction.
 */
package app.expansions3

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.ExpansionDaoImpl2
import app.data.dao.ExpansionListQuery
import app.dispatch.AppDispatchers
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.ExpansionEntity
import org.threeten.bp.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import model.Expansion as Expansion2

class ExpansionRepositoryImpl2(val database: YgoDatabase, val dispatchers: AppDispatchers): DeckSource {

    /**
     * Cold flow adapter: nothing runs until collect is called, and each upstream emission is
     * passed downstream as a freshly mapped list.
     */
    class ExpansionModelFlow(val upstream: Flow<List<ExpansionEntity>>) : Flow<List<Expansion2>> {

        override suspend fun collect(collector: FlowCollector<List<Expansion2>>) {
            upstream.collect(ExpansionModelCollector(collector))
        }

        class ExpansionModelCollector(val collector: FlowCollector<List<Expansion2>>): FlowCollector<List<ExpansionEntity>>{
            override suspend fun emit(value: List<ExpansionEntity>) {
                val newList = value.map { entity ->
                    Expansion2(entity.name, entity.code, entity.count, entity.date)
                }
                collector.emit(newList)
            }
        }
    }

    override fun observeAllDecks(): Flow<List<Expansion2>>{
        // Throws ClassCastException if the database returns any other DAO type, since the
        // generated db handle and insertion adapter are needed directly.
        val dao = database.expansionDao() as ExpansionDaoImpl2
        val query = RoomSQLiteQuery.acquire(
            "SELECT `expansions`.`name` AS `name`, `expansions`.`count` AS `count`, `expansions`.`code` AS `code`, `expansions`.`date` AS `date` FROM expansions",
            0
        )
        // Room re-runs the query and emits again whenever the expansions table is invalidated;
        // false means the query is not wrapped in a transaction.
        val roomFlow = CoroutinesRoom.createFlow(dao.db, false, arrayOf("expansions"), ExpansionListQuery(dao, query))
        // flowOn makes the query and the mapping run on the disk dispatcher.
        return ExpansionModelFlow(roomFlow)
            .flowOn(dispatchers.diskDispatcher)
    }


    override suspend fun storeDecks(decks: List<Expansion2>) {
        withContext(dispatchers.diskDispatcher){
            val dao = database.expansionDao() as ExpansionDaoImpl2
            val entities  = decks.map { model ->
                ExpansionEntity(
                    model.name,
                    model.count,
                    model.code,
                    model.date ?: LocalDate.MIN,
                )
            }
            // Insert all entities in a single transaction
            dao.db.assertNotSuspendingTransaction()
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
            // every row.
            dao.db.beginTransaction()
            try {
                dao.insertionAdapter.insert(entities)
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
            }
        }
    }
}
