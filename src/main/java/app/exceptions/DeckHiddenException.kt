package app.exceptions

/**
 * Thrown where a public deck cannot be published or read: the deck is already public, or not public.
 */
class DeckHiddenException : IllegalStateException()
