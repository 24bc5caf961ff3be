package app.setup

import app.user.UserRepository

/** After a sign-in at setup: loads the user's document, creating it on the first sign-in. */
suspend fun UserRepository.syncUser() = loadOrCreateUser()
