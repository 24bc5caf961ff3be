package app.deck.votes

import java.util.concurrent.ConcurrentHashMap

/**
 * The user's votes read or cast in this run of the app, by deck id.
 */
class VoteCache {
    private val votes = ConcurrentHashMap<String, Int>()

    fun getVotes(voteId: String): Int? = votes[voteId]

    fun putVotes(voteId: String, value: Int) {
        votes[voteId] = value
    }
}
