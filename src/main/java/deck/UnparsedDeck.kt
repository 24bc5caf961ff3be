package deck

/**
 * A deck given as the text of a deck file, read into cards when it is previewed.
 */
interface UnparsedDeck : Deck2 {
    val deckText: String
}
