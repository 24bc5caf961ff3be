package welmelix

import calculator.player.Action
import calculator.player.Game
import kotlinx.coroutines.flow.Flow

/**
 * The life points of a calculator game: observed as a whole Game, changed one Action at a time for
 * one player.
 */
interface WelmelixUpdater {

    /** The game for the given room, or the local game when there is none. */
    fun observe(input: String?): Flow<Game>

    /** Records the action for player two (isPlayerTwo) or player one. */
    suspend fun update(action: Action, isPlayerTwo: Boolean, session: Game.Remote?)
}
