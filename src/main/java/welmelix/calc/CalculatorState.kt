/*
 * Holds both players' states and an optional remote session as parcelable UI state, so it can be
 * saved in a Bundle; each player defaults to a fresh PlayerState.
 */
package welmelix.calc

import android.os.Parcelable
import app.ui.base.UiState
import calculator.player.Game
import calculator.player.PlayerState
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CalculatorState(
    val playerOne: PlayerState = PlayerState(),
    val playerTwo: PlayerState = PlayerState(),
    val remoteSession: Game.Remote? = null
) : Parcelable, UiState {

    // Printed under the short name "State".
    override fun toString(): String =
        "State(playerOne=$playerOne, playerTwo=$playerTwo, remoteSession=$remoteSession)"
}
