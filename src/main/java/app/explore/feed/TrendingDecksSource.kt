/*
 * Feed of the 20 published decks with the lowest rank values, rank 1 before rank 2, built on
 * FirestoreDeckSource.
 */
package app.explore.feed

import app.comment.FeedSource
import app.comment.PublishStatus
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import app.deck.source.VoteSource

class TrendingDecksSource(voteSource: VoteSource) : FirestoreDeckSource(voteSource) {
    override fun getSource(): FeedSource {
        return FeedSource.TRENDING
    }

    /**
     * Documents without a rank field are left out by this ordering.
     */
    override fun buildQuery() =
        publicCollection()
            .whereEqualTo("publishedState", PublishStatus.PUBLISHED)
            .orderBy(FieldPath.of("rank"), Query.Direction.ASCENDING)
            .limit(20)
}
