package repository

import app.comment.Comment
import app.comment.FeedSource
import app.comment.Vote
import app.data2.CardMapper
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckResponse
import deck.Deck
import deck.Deck2
import deck.PublicDeck
import deck.format.CardFormat
import ke.ExploreRepository
import md.CommentDataSource
import md.PublicDeckSource
import md.VoteSource
import xh.DeckHiddenException
import xh.DeckValidationException
import yi.f_2

/**
 * Every method hands straight to one of three sources; only publish adds checks of its own.
 */
class DeckRepositoryImpl(
    private val publicDeckSource: PublicDeckSource,
    private val commentSource: CommentDataSource,
    private val voteSource: VoteSource,
    private val validator: CardMapper
) : ExploreRepository {

    override suspend fun fetchPublicDeck(deckId: String): PublicDeckResponse {
        return publicDeckSource.fetchPublicDeck(
            deckId
        )
    }


    override suspend fun submitVote(deck: PublicDeck, vote: Vote) {
        voteSource.submitVote(deck, vote)
    }


    override fun observeDecks(origin: FeedSource): f_2<List<Deck2>> {
        return publicDeckSource.observeDecks(origin)
    }

    override suspend fun loadDecks(origin: FeedSource): List<Deck2> {
        return publicDeckSource.loadDecks(origin)
    }



    override suspend fun loadComment(deck: PublicDeck, id: String): Comment? {
        return commentSource.loadComment(deck, id)
    }

    override suspend fun saveComment(deck: PublicDeck, comment: Comment) {
        commentSource.saveComment(deck, comment)
    }

    override suspend fun editComment(deck: PublicDeck, comment: Comment, editMessage: String?) {
        commentSource.editComment(deck, comment, editMessage)
    }

    override suspend fun updatePublicDeck(deck: PublicDeck, editMessage: String?) {
        publicDeckSource.updatePublicDeck(deck, editMessage)
    }

    override fun observeDeck(deckId: String): f_2<PublicDeck?> {
        return publicDeckSource.observeDeck(deckId)
    }

    override fun observeComments(deckId: String): f_2<List<Comment>> {
        return commentSource.observeComments(deckId)
    }

    override suspend fun fetchDeck(deckId: String): PublicDeck? {
        return publicDeckSource.fetchDeck(deckId)
    }


    @Throws(DeckHiddenException::class, DeckValidationException::class)
    override suspend fun publish(deck: Deck): PublicDeck {
        // A deck that already has a public id is rejected before any validation runs.
        if (deck.hasPublicId()) {
            throw DeckHiddenException()
        }
        // The normalize result carries the error list and goes into the exception, so callers can
        // see why publishing failed.
        val publisher = validator.normalize(deck)
        // Even with no errors, the UNRESTRICTED format is never published; the check compares by
        // identity.
        if (publisher.errors.isNotEmpty() || deck.format === CardFormat.UNRESTRICTED) {
            throw DeckValidationException(publisher)
        }
        // The original deck is published, not the normalized result.
        return publicDeckSource.publish(deck)
    }

}
