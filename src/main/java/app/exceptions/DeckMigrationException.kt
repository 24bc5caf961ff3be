package app.exceptions

/**
 * Thrown where an action needs a signed-in user and there is none.
 */
class DeckMigrationException : IllegalStateException("No signed-in user")
