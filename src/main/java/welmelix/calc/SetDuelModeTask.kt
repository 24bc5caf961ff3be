package welmelix.calc

import calculator.player.Action
import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel

class SetDuelModeTask(
    private val model: WelmelixCalculatorViewModel,
    private val enabled: Boolean,
) {

    suspend fun run() {
        val remoteSession = model.currentState?.remoteSession
        // The enabled flag is passed as isPlayerOne together with a Redo action; the session is
        // null when there is no state.
        model.repository.update(
            action = Action.Redo,
            isPlayerOne = enabled,
            session = remoteSession,
        )
    }
}
