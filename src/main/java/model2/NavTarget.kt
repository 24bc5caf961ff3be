/*
 * Closed set of navigation states: empty, loading, a success or failure result, or a player event
 * whose fields default to blank strings and today's date.
 */
package model2

import org.threeten.bp.LocalDate

sealed class NavTarget {

    sealed class Result2 : NavTarget() {

        object Success : Result2()

        object Failure : Result2()
    }

    object Empty : NavTarget()

    object Loading : NavTarget()

    class PlayerEvent @JvmOverloads constructor(
        val fullName: String = "",
        val playerId: String = "",
        val date: LocalDate = LocalDate.now(),
        val eventName: String = ""
    ) : NavTarget()
}
