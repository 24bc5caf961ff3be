/*
 * Contract for a feed that exposes its FeedSource and a live flow of decks built with a
 * CardFetcher.
 */
package app.explore.feed

import app.comment.FeedSource
import deck.Deck2 as Deck
import kotlinx.coroutines.flow.Flow

interface CardRepository {
    fun getSource(): FeedSource
    fun observe(userId: String?, cardFetcher: CardFetcher): Flow<List<Deck>>
}
