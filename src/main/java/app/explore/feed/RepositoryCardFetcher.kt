/*
 * Resolves card ids through the card DAO and ignores which feed source is asking.
 */
package app.explore.feed

import app.cards.Card
import app.comment.FeedSource
import cardstore.CardDao

class RepositoryCardFetcher(
    private val cardRepository: CardDao,
) : CardFetcher {
    override suspend fun fetch(
        feedSource: FeedSource,
        ids: Set<Long>,
    ): List<Card> {
        return cardRepository.getCardsByIds(ids)
    }
}
