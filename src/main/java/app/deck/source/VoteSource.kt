package app.deck.source

import app.comment.Vote
import deck.PublicDeck

/**
 * The signed-in user's vote on a public deck (`public/{id}/votes/{uid}`): 1 up, -1 down, 0 none.
 */
interface VoteSource {
    suspend fun fetchVote(deckId: String): Int

    suspend fun saveVote(deck: PublicDeck, vote: Vote)
}

/** The vote, under the name the vote cache reads it by. */
suspend fun VoteSource.getVotes(voteId: String): Int = fetchVote(voteId)
