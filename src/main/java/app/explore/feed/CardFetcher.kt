/*
 * Contract for loading the cards with the given ids for a feed source.
 */
package app.explore.feed

import app.cards.Card
import app.comment.FeedSource

interface CardFetcher {
    suspend fun fetch(feedSource: FeedSource, ids: Set<Long>): List<Card>
}
