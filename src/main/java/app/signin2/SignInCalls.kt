package app.signin2

import app.user.UserRepository

/** Loads the signed-in user's document, creating it on the first sign-in. */
suspend fun UserRepository.loadUser() = loadOrCreateUser()

/** The failure of a migration, or null when it succeeded. */
fun <T> Result<T>.error(): Throwable? = exceptionOrNull()
