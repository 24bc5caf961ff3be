package data

/** The user's repository under the name the setup and settings screens import. */
typealias UserRepository = app.user.UserRepository
