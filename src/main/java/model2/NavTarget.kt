package model2

import org.threeten.bp.LocalDate

sealed class NavTarget {

    sealed class Result : NavTarget() {

        object Success : Result()

        object Failure : Result()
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
