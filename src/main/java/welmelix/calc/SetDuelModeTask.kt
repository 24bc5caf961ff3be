package welmelix.calc

import calculator.player.Action
import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel

class SetDuelModeTask(
    private val viewModel: WelmelixCalculatorViewModel,
    private val isOtherPlayer: Boolean,
) {

    suspend fun run() {
        val remoteSession = viewModel.currentState?.remoteSession
        // The Redo goes to the chosen player; the session is null when there is no state.
        viewModel.welmelixCalculatorRepository.update(
            action = Action.Redo,
            isPlayerTwo = isOtherPlayer,
            session = remoteSession,
        )
    }
}
