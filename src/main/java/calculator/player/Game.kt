/*
 * Models a match either as remote, with two full Player records tied to a room id, or as local,
 * with only each side's PlayerState. Local.History is a mutable holder that builds up both states
 * one action at a time.
 */
package calculator.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Game : Parcelable {

    @Parcelize data class Remote(

        val roomId: String,

        val playerOne: Player,

        val playerTwo: Player,
    ) : Game()

    @Parcelize data class Local(

        val playerOne: PlayerState,

        val playerTwo: PlayerState,
    ) : Game() {

        /**
         * This holder is not Parcelable, and both players start from a default PlayerState.
         */
        class History {

            var playerOne = PlayerState()

            var playerTwo = PlayerState()

            // Appends the operation to player two's history if isPlayerTwo, else to player one's.
            fun addHistory(isPlayerTwo: Boolean, operation: Action) {
                if (isPlayerTwo) {
                    // PlayerState is immutable, so each append replaces the field with a copy,
                    // e.g. [Undo] plus Add(5) gives [Undo, Add(5)].
                    playerTwo = playerTwo.copy(history = playerTwo.history + operation)
                } else {
                    playerOne = playerOne.copy(history = playerOne.history + operation)
                }
            }
        }
    }
}
