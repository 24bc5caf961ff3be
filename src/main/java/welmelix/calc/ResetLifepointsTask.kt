package welmelix.calc

import calculator.player.Action
import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel

class ResetLifepointsTask(
    private val model: WelmelixCalculatorViewModel,
    private val amount: Int,
    private val isPlayerOne: Boolean,
) {

    suspend fun run() {
        val action = Action.Arithmetic.Divide(amount)
        val remoteSession = model.currentState?.remoteSession
        // The amount goes to the repository as a division for the chosen player; with no current
        // state, the session passed is null.
        model.repository.update(
            action = action,
            isPlayerOne = isPlayerOne,
            session = remoteSession,
        )
    }
}
