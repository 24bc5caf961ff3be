/*
 * Sends an Add action of the given amount to the calculator repository for player one or two, with
 * the remote session from the current state, or null when there is no state.
 */
package welmelix.calc

import calculator.player.Action
import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel

class AdjustLifepointsTask(
    private val viewModel: WelmelixCalculatorViewModel,
    private val amount: Int,
    private val isOtherPlayer: Boolean,
) {

    suspend fun run() {
        val action = Action.Arithmetic.Add(amount)
        val remoteSession = viewModel.currentState?.remoteSession
        viewModel.welmelixCalculatorRepository.update(
            action = action,
            isPlayerTwo = isOtherPlayer,
            session = remoteSession,
        )
    }
}
