package app.exceptions

/**
 * Thrown where a public deck cannot be published or read: no deck has that id.
 */
class DeckNotFoundException : IllegalStateException()
