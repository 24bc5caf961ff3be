/*
 * UI action reporting that the current game session was replaced.
 */
package welmelix.calc

import app.ui.base.UiAction
import calculator.player.Game

sealed class SessionEvent : UiAction {
    class SessionChanged(val session: Game) : SessionEvent()
}
