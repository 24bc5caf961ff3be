/*
 * Feed of the 20 most recently created published decks, newest first, built on
 * FirestoreDeckSource.
 */
package app.explore.feed

import app.comment.FeedSource
import app.comment.PublishStatus
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import app.deck.source.VoteSource

class NewDecksSource(voteSource: VoteSource) : FirestoreDeckSource(voteSource) {
    override fun getSource(): FeedSource {
        return FeedSource.NEW
    }

    /**
     * Firestore leaves out documents without a createdAt field when ordering by it.
     */
    override fun buildQuery() =
        publicCollection()
            .whereEqualTo("publishedState", PublishStatus.PUBLISHED)
            .orderBy(FieldPath.of("createdAt"), Query.Direction.DESCENDING)
            .limit(20)
}
