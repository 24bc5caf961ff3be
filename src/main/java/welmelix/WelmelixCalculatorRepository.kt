/*
 * Loads calculator_records once, in uid order, into a Game.Local.History and publishes its players
 * through a StateFlow. Each update writes its rows to the database, then appends to the history
 * and publishes again. One mutex serializes the first load and every update.
 */
package welmelix

import androidx.room.RoomSQLiteQuery
import app.data.dao.CalculatorRecordDaoImpl
import app.data.dao.CalculatorRecordInsertCallable
import app.data.dao.CalculatorRecordQueryCallable
import app.dispatch.AppDispatchers
import calculator.CalculatorType
import calculator.player.Action
import calculator.player.Game
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.CalculatorRecordEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime

/**
 * The local game: each player's history of actions, kept in Game.Local.History and, one row per
 * action, in calculator_records, from which it is read back on first use. A reset (Clear) starts
 * both players over. Shared rooms (a room id, Game.Remote) are not served here.
 */
@Singleton
class WelmelixCalculatorRepository @Inject constructor(
    private val database: YgoDatabase,
    private val dispatchers: AppDispatchers,
) : WelmelixUpdater {

    private val mutex = Mutex()
    /**
     * Null until the first load, which then serves every later call from memory.
     */
    private var history: Game.Local.History? = null
    private val game = MutableStateFlow<Game.Local?>(null)

    private val dao: CalculatorRecordDaoImpl
        get() = database.calculatorRecordDao() as CalculatorRecordDaoImpl

    override fun observe(input: String?): Flow<Game> = flow {
        // Loading under the lock before collecting means the first game emitted already holds the
        // stored history.
        mutex.withLock { loadHistory() }
        emitAll(game.filterNotNull())
    }

    override suspend fun update(action: Action, isPlayerTwo: Boolean, session: Game.Remote?) {
        mutex.withLock {
            val history = loadHistory()
            // Clear is stored for both players: a Clear writes two rows, one with false and one
            // with true, and both histories get it.
            val players = if (action == Action.Clear) listOf(false, true) else listOf(isPlayerTwo)
            // Rows are inserted before the history changes, so a failed insert leaves memory
            // untouched.
            withContext(dispatchers.diskDispatcher) {
                players.forEach { CalculatorRecordInsertCallable(dao, action.toRecord(it)).call() }
            }
            players.forEach { history.addHistory(it, action) }
            game.value = Game.Local(history.playerOne, history.playerTwo)
        }
    }

    private suspend fun loadHistory(): Game.Local.History = history ?: withContext(dispatchers.diskDispatcher) {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM calculator_records ORDER BY uid", 0)
        @Suppress("UNCHECKED_CAST")
        val records = CalculatorRecordQueryCallable(dao, query).call() as List<CalculatorRecordEntity>
        Game.Local.History().apply { records.forEach { addHistory(it.isOtherPlayer, it.toAction()) } }
    }.also {
        // This runs only after a database read, not when the history is cached, so the game is set
        // here once.
        history = it
        game.value = Game.Local(it.playerOne, it.playerTwo)
    }

    private fun Action.toRecord(isPlayerTwo: Boolean): CalculatorRecordEntity {
        val (type, value) = when (this) {
            Action.Undo -> CalculatorType.UNDO to null
            Action.Redo -> CalculatorType.REDO to null
            Action.Clear -> CalculatorType.CLEAR to null
            is Action.Arithmetic.Divide -> CalculatorType.DIVIDE to divisor
            is Action.Arithmetic.Add -> CalculatorType.ADD to amount
        }
        // A uid of 0 lets the database assign the next id, which keeps the uid order that the load
        // replays.
        return CalculatorRecordEntity(0, type, value, isPlayerTwo, LocalDateTime.now())
    }

    private fun CalculatorRecordEntity.toAction(): Action = when (type) {
        CalculatorType.UNDO -> Action.Undo
        CalculatorType.REDO -> Action.Redo
        CalculatorType.CLEAR -> Action.Clear
        // A row with no value reads back as Divide(2) or Add(0).
        CalculatorType.DIVIDE -> Action.Arithmetic.Divide(value ?: 2)
        CalculatorType.ADD -> Action.Arithmetic.Add(value ?: 0)
    }
}
