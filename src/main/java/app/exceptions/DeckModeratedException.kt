package app.exceptions

/**
 * Thrown where a public deck cannot be published or read: a moderator has taken the deck down.
 */
class DeckModeratedException : IllegalStateException()
