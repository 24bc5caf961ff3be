/*
 * One-shot counterpart of CardRepository: a feed that returns its decks once per call.
 */
package app.explore.feed

import deck.Deck2 as Deck
import app.comment.FeedSource

interface SuspendCardRepository {
    fun getSource(): FeedSource
    suspend fun load(userId: String?, cardFetcher: CardFetcher): List<Deck>
}
