/*
 * Tests the rules under the calculator tab without its screen. The points helper wraps an action
 * history in a CalculatorState, and the test expects ChainScoreCalculator to return the life
 * points. ChainStackCheck, called without and with true, is expected to report whether undo and
 * redo are available. The keypad sheet is bound to an inflated layout and fed key presses.
 * WelmelixCalculatorRepository writes actions to a Room database and a second instance reads them
 * back.
 */
package welmelix.calc

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.room.Room
import app.calculator.CalculatorKeypadSheet
import app.calculator.controls.CalculatorState
import app.combo.rules.ChainScoreCalculator
import app.combo.rules.ChainStackCheck
import app.dispatch.AppDispatchers
import calculator.player.Action
import calculator.player.Action.Arithmetic.Add
import calculator.player.Action.Arithmetic.Divide
import calculator.player.Game
import calculator.player.PlayerState
import com.fenbevex.app.R
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welmelix.WelmelixCalculatorRepository

/** The rules the calculator's jobs rest on: life-point arithmetic, undo and redo, the keypad, the records. */
@RunWith(RobolectricTestRunner::class)
class CalculatorRulesTest {

    /**
     * Only player one is set; the history is the whole input, and points are computed from it each
     * time.
     */
    private fun points(vararg actions: Action) = ChainScoreCalculator(CalculatorState(PlayerState(history = actions.toList())))

    /**
     * The pair is (undo available, redo available): the plain check answers for undo, the one
     * built with true for redo.
     */
    private fun undoRedo(vararg actions: Action) = CalculatorState(PlayerState(history = actions.toList())).let {
        ChainStackCheck()(it) to ChainStackCheck(true)(it)
    }

    @Test
    fun arithmeticHalvingUndoRedoAndReset() {
        // An empty history gives the starting 8000.
        assertEquals(8000, points())
        assertEquals(7500, points(Add(-1000), Add(500)))
        assertEquals(3750, points(Add(-500), Divide(2)))
        // 8001 halved gives 4000, so halves are rounded down.
        assertEquals(4000, points(Add(1), Divide(2)))
        assertEquals(8500, points(Add(500), Add(300), Action.Undo))
        // Two actions and three undos: the extra undo does nothing and points return to 8000.
        assertEquals(8000, points(Add(500), Add(300), Action.Undo, Action.Undo, Action.Undo))
        // 8500, 8800, undo 8500, undo 8000, redo 8500, redo 8800, a third redo with nothing left
        // to redo, undo 8500, undo 8000, redo 8500.
        assertEquals(8500, points(Add(500), Add(300), Action.Undo, Action.Undo, Action.Redo, Action.Redo, Action.Redo, Action.Undo, Action.Undo, Action.Redo))
        // Clear returns to 8000 whatever came before it.
        assertEquals(8000, points(Add(500), Divide(2), Action.Clear))
    }

    @Test
    fun undoAndRedoAreOfferedWhenThereIsSomethingToMove() {
        assertEquals(false to false, undoRedo())
        assertEquals(true to false, undoRedo(Add(100)))
        assertEquals(false to true, undoRedo(Add(100), Action.Undo))
        assertEquals(true to false, undoRedo(Add(100), Action.Undo, Action.Redo))
        // A new action after an undo drops the redo.
        assertEquals(true to false, undoRedo(Add(100), Action.Undo, Add(200)))
        // After Clear there is nothing to undo or redo.
        assertEquals(false to false, undoRedo(Add(100), Action.Clear))
    }

    @Test
    fun keypadIgnoresLeadingZerosEmptyInputAndTooManyDigits() {
        val entered = mutableListOf<Int>()
        val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App) }
        val container = FrameLayout(context)
        // The container gets CoordinatorLayout params carrying a BottomSheetBehavior before the
        // sheet is built on it.
        CoordinatorLayout(context).addView(container, CoordinatorLayout.LayoutParams(-1, -1).apply { behavior = BottomSheetBehavior<FrameLayout>() })
        val sheet = CalculatorKeypadSheet(container, isSubtracting = true) { entered += it }
        // The toolbar is assigned before bindContent runs.
        sheet.toolbar = MaterialToolbar(container.context)
        val content = View.inflate(container.context, sheet.layoutResId, null).also(sheet::bindContent)
        fun press(vararg ids: Int) = ids.forEach { content.findViewById<View>(it).performClick() }
        // Apply on empty input and on leading zeros sends nothing, and the label stays "0".
        press(R.id.actionApply, R.id.num0, R.id.num0, R.id.actionApply)
        assertEquals("0", content.findViewById<TextView>(R.id.inputLabel).text)
        // Ten digits pressed, but only nine are kept.
        press(R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.num9)
        assertEquals("123456789", content.findViewById<TextView>(R.id.inputLabel).text)
        press(R.id.actionBackspace, R.id.actionApply)
        // Backspace leaves 12345678. Because the sheet is subtracting, apply sends it negated, and
        // it is the only value ever sent.
        assertEquals(listOf(-12345678), entered)
    }

    @Test
    fun recordsKeepEachPlayersHistoryAndResetStartsBothOver() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // A real Room database on a named file under Robolectric, shared by both repositories
        // below.
        val database = Room.databaseBuilder(context, YgoDatabase::class.java, "calculator-rules.db").build()
        val repository = WelmelixCalculatorRepository(database, AppDispatchers())
        // Player one gets Add(-1000), player two Divide(2), then player one an Undo.
        repository.update(Add(-1000), isPlayerTwo = false, session = null)
        repository.update(Divide(2), isPlayerTwo = true, session = null)
        repository.update(Action.Undo, isPlayerTwo = false, session = null)

        // A second repository over the same database reads the game back. Undo is kept as an entry
        // in the history, not applied by removing the earlier action.
        val reread = WelmelixCalculatorRepository(database, AppDispatchers()).observe(null).first() as Game.Local
        assertEquals(listOf(Add(-1000), Action.Undo), reread.playerOne.history)
        assertEquals(listOf<Action>(Divide(2)), reread.playerTwo.history)

        // Clear sent for player one only is expected to end both players' histories.
        repository.update(Action.Clear, isPlayerTwo = false, session = null)
        val reset = repository.observe(null).first() as Game.Local
        assertEquals(Action.Clear, reset.playerOne.history.last())
        assertEquals(Action.Clear, reset.playerTwo.history.last())
        // Runs pending main-thread tasks before the database is closed.
        shadowOf(Looper.getMainLooper()).idle()
        database.close()
    }
}
