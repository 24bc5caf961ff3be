/*
 * Implements ExploreRepository by forwarding each call to a single source: deck feeds, lookup,
 * flagging, publishing and unpublishing go to PublicDeckSource, comments go to CommentDataSource
 * and votes go to VoteSource. The observe methods return the sources' Flows, and the suspend
 * methods return single results. Only publish adds logic of its own, checking the deck in a fixed
 * order before handing it on.
 */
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
import app.explore.ExploreRepository
import app.deck.source.CommentDataSource
import app.publicdecks.PublicDeckSource
import app.deck.source.VoteSource
import app.exceptions.DeckHiddenException
import app.exceptions.DeckValidationException
import app.exceptions.NotSignedInException
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.Flow as f_2

class DeckRepositoryImpl(
    private val publicDeckSource: PublicDeckSource,
    private val commentSource: CommentDataSource,
    private val voteSource: VoteSource,
    private val validator: CardMapper
) : ExploreRepository {

    override suspend fun unpublishDeck(deckId: String): PublicDeckResponse {
        return publicDeckSource.unpublishDeck(
            deckId
        )
    }


    override suspend fun submitVote(deck: PublicDeck, vote: Vote) {
        voteSource.saveVote(deck, vote)
    }


    override fun observeDecks(origin: FeedSource): f_2<List<Deck2>> {
        return publicDeckSource.observeDecksByOrigin(origin)
    }

    override suspend fun loadDecks(origin: FeedSource): List<Deck2> {
        return publicDeckSource.fetchDecksByOrigin(origin)
    }



    override suspend fun postComment(deck: PublicDeck, text: String): Comment {
        return commentSource.addComment(deck, text)
    }

    override suspend fun deleteComment(deck: PublicDeck, comment: Comment) {
        commentSource.deleteComment(deck, comment)
    }

    override suspend fun flagComment(deck: PublicDeck, comment: Comment, reason: String?) {
        commentSource.flagComment(deck, comment, reason)
    }

    override suspend fun flagDeck(deck: PublicDeck, reason: String?) {
        publicDeckSource.flagDeck(deck, reason)
    }

    override fun observeDeck(deckId: String): f_2<PublicDeck> {
        return publicDeckSource.observePublicDeck(deckId)
    }

    override fun observeComments(deckId: String): f_2<List<Comment>> {
        return commentSource.observeComments(deckId)
    }

    override suspend fun fetchDeck(deckId: String): PublicDeck? {
        return publicDeckSource.getPublicDeck(deckId)
    }


    @Throws(DeckHiddenException::class, DeckValidationException::class)
    override suspend fun publish(deck: Deck): PublicDeck {
        // A deck that already has a public id is rejected first, before any validation work is
        // done.
        if (deck.hasPublicId()) {
            throw DeckHiddenException()
        }
        // validator.normalize yields a result whose errors decide whether the deck may be
        // published; that result is attached to the thrown exception.
        val publisher = validator.normalize(deck)
        // Even a deck with no errors is refused when its format is CardFormat.UNRESTRICTED.
        if (publisher.errors.isNotEmpty() || deck.format === CardFormat.UNRESTRICTED) {
            throw DeckValidationException(publisher)
        }
        // The sign-in check runs after validation, so a signed-out user with an invalid deck gets
        // DeckValidationException rather than NotSignedInException.
        FirebaseAuth.getInstance().currentUser ?: throw NotSignedInException()
        return publicDeckSource.publishDeck(deck)
    }

}
