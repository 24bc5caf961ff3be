/*
 * An immutable per-player record: starting life points (default 8,000) and an ordered action
 * history (empty by default).
 */
package calculator.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class PlayerState(

    val startingLifePoints: Int = 8_000,

    val history: List<Action> = emptyList(),
) : Parcelable
