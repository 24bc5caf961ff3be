package app.combo.rules

import app.calculator.controls.CalculatorState
import calculator.player.Action
import calculator.player.Action.Arithmetic
import calculator.player.Action.Clear
import calculator.player.Action.Redo
import calculator.player.Action.Undo

/**
 * A rule to ensure a chain of arithmetic has at least one
 * arithmetic step. Can be strict or non-strict.
 *
 * If it is not strict, sequences such as: "calculation -> undo -> redo -> calculation"
 * is valid, but strict mode will not allow such a chain.
 */
class ChainStackCheck(val strict: Boolean = false) : (CalculatorState) -> (Boolean) {

    /**
     * The trailing .not() applies to both branches, so the result is true when that branch's stack
     * is left non-empty.
     */
    override operator fun invoke(state: CalculatorState): Boolean {
        return if (strict) {
            // Holds undos not yet matched by a redo since the last arithmetic or clear. Strict
            // passes only if one remains at the end.
            val actions = ArrayDeque<Action>()

            for (action in state.playerState.history) when (action) {
                is Arithmetic -> actions.clear()
                Undo -> actions.addLast(action)
                // A redo with no pending undo is ignored.
                Redo -> actions.removeLastOrNull()
                Clear -> actions.clear()
            }

            actions.isEmpty()

        } else {
            // Replays the same screen model as ChainScoreCalculator. For example, add, undo, redo
            // leaves one entry, which passes.
            val playScreen = ArrayDeque<Arithmetic>()
            val undoScreen = ArrayDeque<Arithmetic>()

            for (action in state.playerState.history) when (action) {

                // Write new result to screen
                is Arithmetic -> playScreen.addLast(action)

                // Undo back onto the undo screen
                Undo ->
                    if (playScreen.isNotEmpty())
                        undoScreen.addLast(playScreen.removeLast())

                // Restore from undo screen
                Redo ->
                    if (undoScreen.isNotEmpty())
                        playScreen.addLast(undoScreen.removeLast())

                // Discard everything on screen
                Clear -> playScreen.clear()
            }

            playScreen.isEmpty()
        }.not()
    }
}
