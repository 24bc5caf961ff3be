/*
 * Holds a remote player's id, name and avatar URL together with that player's game state.
 */
package calculator.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class Player(

    val id: String,

    val name: String,

    val avatarUrl: String,

    val state: PlayerState,
) : Parcelable
