/*
 * Reads public decks from the Firestore "public" collection and turns each document into a
 * PublicDeck by loading its cards from the local card DAO and its vote count from the vote source.
 * It offers a one-shot read, live observation of one deck, and live observation of a filtered list
 * of decks. Feed lists are delegated to the injected origin sources, picked by matching
 * FeedSource. Publishing and unpublishing go through callable Cloud Functions, and flags are
 * written as subcollection documents. Each call reads the signed-in user's uid from FirebaseAuth
 * at that moment rather than caching it.
 */
package app.deck.comments

import cardstore.CardDao
import app.explore.feed.RepositoryCardFetcher as CardFetcher
import app.explore.feed.CardRepository
import app.explore.feed.SuspendCardRepository
import app.dispatch.AppDispatchers
import app.exceptions.DeckHiddenException
import app.exceptions.DeckModeratedException
import app.exceptions.DeckNotFoundException
import app.exceptions.NeedPremiumException
import app.extensions.asFlow
import app.extensions.asFlow as asQueryFlow
import app.extensions.withCurrentUser
import app.comment.FeedSource
import logging.Logger2 as Logger
import deck.Deck
import deck.Deck2 as FeedDeck
import deck.PublicDeck
import app.publicdecks.PublicDeckSource
import app.deck.source.VoteSource
import app.user.UserRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.fenbevex.app.arch.data.features.explore.firestore.FlagFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckResponse
import com.fenbevex.app.arch.data.features.explore.firestore.toModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.tasks.await

class PublicDeckRepository constructor(
	private val userRepository: UserRepository,
	private val cardRepository: CardDao,
	private val singleDeckOriginSources: Set<@JvmSuppressWildcards SuspendCardRepository>,
	private val observableDeckOriginSources: Set<@JvmSuppressWildcards CardRepository>,
	private val voteSource: VoteSource,
	dispatchers: AppDispatchers,
) : PublicDeckSource {

	/**
	 * One fetcher wrapping the card DAO is shared by every origin source that observeDecksByOrigin
	 * and fetchDecksByOrigin call.
	 */
	private val deckCardResolver = CardFetcher(cardRepository)

	/**
	 * Converts a public deck document into its model, resolving the deck's cards and vote count.
	 */
	suspend fun mapDocument(
		uid: String?,
		document: DocumentSnapshot,
	): PublicDeck {
		// toObject yields null for a document with no data, which becomes DeckNotFoundException;
		// the document id is copied onto the entity so toModel receives it.
		val entity = document.toObject(PublicDeckFirestoreEntity::class.java)?.also {
			it.id = document.id
		} ?: throw DeckNotFoundException()
		// The hash set removes duplicate ids across the three sections, so a card listed twice in
		// main and once in side is looked up only once.
		val set = (entity.main + entity.extra + entity.side).map { it.id }.toHashSet()
		val cards = cardRepository.getCardsByIds(set)
		val voteCount = voteSource.fetchVote(entity.id)
		return entity.toModel(
				uid,
				cards,
				voteCount,
		)
	}

	override suspend fun getPublicDeck(
		deckId: String,
	): PublicDeck? {
		// A missing document returns null here instead of reaching mapDocument, which would throw.
		return publicDeckCollection.document(deckId).get().await().takeIf { it.exists() }
			?.let {
				mapDocument(FirebaseAuth.getInstance().currentUser?.uid, it)
			}
	}

	override fun observePublicDeck(
		deckId: String,
	): Flow<PublicDeck> {
		val deckDocument = publicDeckCollection.document(deckId)
		// Every snapshot emission is mapped again, so card and vote lookups repeat on each
		// document change.
		return deckDocument.asFlow { document ->
			mapDocument(FirebaseAuth.getInstance().currentUser?.uid, document)
		}
	}

	override fun observePublicDecks(): Flow<List<PublicDeck>> {
		return publicDeckCollection
				.whereGreaterThanOrEqualTo("flags", 3)
				.whereEqualTo("publishedState", "PUBLISHED")
				.asQueryFlow { snapshot ->
					snapshot.documents.map { documentSnapshot ->
						val uid = FirebaseAuth.getInstance().currentUser?.uid
						// Documents are mapped one after another, each suspending on its own card
						// and vote lookups before the next starts.
						mapDocument(uid, documentSnapshot)
					}
				}
	}

	override fun observeDecksByOrigin(origin: FeedSource): Flow<List<FeedDeck>> {
		// The first source whose getSource equals origin is used; if none matches, the caller gets
		// an empty flow rather than an error.
		return observableDeckOriginSources.firstOrNull {
			it.getSource() == origin
		}?.observe(
				FirebaseAuth.getInstance().currentUser?.uid,
				deckCardResolver,
		) ?: emptyFlow()
	}

	/**
	 * Same matching as observeDecksByOrigin, but as a one-shot load that returns an empty list
	 * when no source matches.
	 */
	override suspend fun fetchDecksByOrigin(origin: FeedSource): List<FeedDeck> {
		return singleDeckOriginSources.firstOrNull {
			it.getSource() == origin
		}?.load(
				FirebaseAuth.getInstance().currentUser?.uid,
				deckCardResolver,
		) ?: emptyList()
	}

	override suspend fun publishDeck(
		deck: Deck,
	): PublicDeck = withCurrentUser {
		val data = mapOf(
				"deckId" to deck.id,
		)
		val response = FirebaseFunctions.getInstance().getHttpsCallable(
				"publishDeck",
		).call(data).await()
		val result = PublicDeckResponse(response)

		// On SUCCESS the deck is read back by the deckId the function returned; a missing or
		// non-string deckId, a null read, or any unlisted code ends in DeckNotFoundException.
		when (result.code) {
			PublicDeckResponse.Code.SUCCESS -> {
				Logger.debug("Publish Deck Response: ${result.data}")
				(result.data?.get("deckId") as? String)?.let {
					getPublicDeck(it)
				} ?: throw DeckNotFoundException()
			}
			PublicDeckResponse.Code.ERROR_DECK_NOT_FOUND -> throw DeckNotFoundException()
			PublicDeckResponse.Code.ERROR_DECK_ALREADY_PUBLIC -> throw DeckHiddenException()
			PublicDeckResponse.Code.ERROR_DECK_MODERATED -> throw DeckModeratedException()
			PublicDeckResponse.Code.ERROR_DECK_NOT_PUBLIC -> throw DeckHiddenException()
			PublicDeckResponse.Code.ERROR_NEED_PREMIUM -> throw NeedPremiumException()
			else -> throw DeckNotFoundException()
		}
	}

	override suspend fun unpublishDeck(
		deckId: String,
	): PublicDeckResponse = withCurrentUser {
		val data = mapOf(
				"deckId" to deckId
		)
		val result = FirebaseFunctions.getInstance().getHttpsCallable(
				"unPublishDeck"
		).call(data).await().let(::PublicDeckResponse)
		// Unlike publishDeck, the response is handed back as is, whatever its code, so callers
		// must check it themselves.
		Logger.error("Un-publish Deck Response(code=${result.code}, message=${result.message})")
		result
	}

	override suspend fun flagDeck(
		deck: PublicDeck,
		reason: String?,
	) {
		withCurrentUser<Unit> { user ->
			val entity = FlagFirestoreEntity(
					user.uid,
					reason,
			)
			// The flag document id is the user's uid, so a second flag from the same user replaces
			// the first.
			publicDeckCollection.document(deck.deckId).collection("flags").document(user.uid)
					.set(entity)
					.await()
		}
	}

	/**
	 * The getter resolves the collection again on each access instead of holding a reference.
	 */
	val publicDeckCollection
		get() = FirebaseFirestore.getInstance().collection(
				"public",
		)

}
