package deck

/**
 * A deck listed without its cards, whose full deck is fetched from its page before an import.
 */
interface RemoteDeck : Deck2 {
    val remoteId: String?
}
