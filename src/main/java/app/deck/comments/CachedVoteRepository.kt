package app.deck.comments

import app.comment.Vote
import app.deck.source.VoteSource
import app.deck.source.getVotes
import app.deck.votes.VoteCache
import deck.PublicDeck

class CachedVoteRepository(
    private val voteCache: VoteCache,
    private val voteSource: VoteSource,
) : VoteSource {
    // On a cache miss the count comes from the source and is stored in the cache.
    override suspend fun fetchVote(voteId: String): Int =
        voteCache.getVotes(voteId) ?: voteSource.getVotes(voteId).also {
            voteCache.putVotes(voteId, it)
        }

    /**
     * The source is written before the cache, so if the save throws, the cache is left unchanged.
     */
    override suspend fun saveVote(deck: PublicDeck, vote: Vote) {
        voteSource.saveVote(deck, vote)
        voteCache.putVotes(deck.deckId, vote.value)
    }
}
