package welmelix.calc

import calculator.player.Action
import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel

class SetDefaultModeTask(
    private val viewModel: WelmelixCalculatorViewModel,
    private val isOtherPlayer: Boolean,
) {

    suspend fun run() {
        val remoteSession = viewModel.currentState?.remoteSession
        // The Undo goes to the chosen player; the session is null when there is no state.
        viewModel.welmelixCalculatorRepository.update(
            action = Action.Undo,
            isPlayerTwo = isOtherPlayer,
            session = remoteSession,
        )
    }
}
