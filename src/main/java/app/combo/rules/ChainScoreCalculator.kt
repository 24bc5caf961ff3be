package app.combo.rules

import app.calculator.controls.CalculatorState
import calculator.player.Action.Arithmetic
import calculator.player.Action.Arithmetic.Add
import calculator.player.Action.Arithmetic.Divide
import calculator.player.Action.Clear
import calculator.player.Action.Redo
import calculator.player.Action.Undo

/**
 * Creates a score for a chain of actions.
 *
 * The scoring system is an arbitrary point system:
 *  * Addition of a number increases score by that amount
 *  * Division by a big number causes a huge decrease in score
 */
object ChainScoreCalculator : (CalculatorState) -> (Int) {

    override fun invoke(state: CalculatorState): Int {

        val baseScore = state.playerState.startingLifePoints

        // First pass is needed to get the active chain
        val activeScreen = ArrayDeque<Arithmetic>()
        val undoScreen = ArrayDeque<Arithmetic>()

        // Clear empties the screen but keeps the undo stack, so a later Redo can still restore
        // undone entries. Undo or Redo with nothing to move does nothing.
        for (action in state.playerState.history) when (action) {
            // Write new result to screen
            is Arithmetic -> activeScreen.addLast(action)

            // Move last entry input to undo screen
            Undo ->
                if (activeScreen.isNotEmpty()) undoScreen.addLast(activeScreen.removeLast())

            // Restore from undo screen
            Redo ->
                if (undoScreen.isNotEmpty()) activeScreen.addLast(undoScreen.removeLast())

            // Discard everything on screen
            Clear -> activeScreen.clear()
        }

        var score = baseScore

        // Applied in screen order with integer division, and a divisor below 1 counts as 1. For
        // example, base 10, then Add 5, then Divide 4 gives 3.
        for (arithmetic in activeScreen) when (arithmetic) {
            is Add -> score += arithmetic.amount
            is Divide -> score /= arithmetic.divisor.coerceAtLeast(1)
        }

        return score
    }
}
