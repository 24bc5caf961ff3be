package welmelix.calc

import calculator.player.Action
import com.fenbevex.app.arch.ui.features.calculator.WelmelixCalculatorViewModel

class AdjustLifepointsTask(
    private val model: WelmelixCalculatorViewModel,
    private val amount: Int,
    private val isPlayerOne: Boolean,
) {

    suspend fun run() {
        val action = Action.Arithmetic.Add(amount)
        val remoteSession = model.currentState?.remoteSession
        // The amount goes to the repository as an addition; without a current state or remote
        // session, the session passed is null.
        model.repository.update(
            action = action,
            isPlayerOne = isPlayerOne,
            session = remoteSession,
        )
    }
}
