package deck

/**
 * A deck of the user's own, kept in the deck store; its preview follows the stored deck.
 */
interface SavedDeck
