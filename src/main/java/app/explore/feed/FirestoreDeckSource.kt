/*
 * Turns a Firestore query into a live stream of public decks that carry their cards and votes.
 * Subclasses supply buildQuery and getSource. For each snapshot, observe converts the documents to
 * entities. MappedDeckFlow then fetches all referenced cards in one batch, looks up votes deck by
 * deck, converts each entity and emits the list.
 */
package app.explore.feed

import app.extensions.asFlow
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.fenbevex.app.arch.data.features.explore.firestore.PublicDeckFirestoreEntity
import com.fenbevex.app.arch.data.features.explore.firestore.toModel
import deck.Deck2 as Deck
import deck.PublicDeck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.deck.source.VoteSource

abstract class FirestoreDeckSource(
    private val voteSource: VoteSource
) : CardRepository {

    abstract fun buildQuery(): Query

    /**
     * Re-uses the generic [asFlow] logic, but injects the specific [PublicDeckFirestoreEntity] class.
     */
    override fun observe(userId: String?, cardFetcher: CardFetcher): Flow<List<Deck>> {
        // Documents whose conversion yields null are dropped, so the list can be shorter than the
        // snapshot.
        val entitiesFlow = buildQuery().asFlow { querySnapshot ->
            querySnapshot.documents.mapNotNull { snapshot ->
                snapshot.toObject(PublicDeckFirestoreEntity::class.java)?.apply {
                    // Copies the document id into the entity, because the vote lookup below keys
                    // on it.
                    this.id = snapshot.id
                }
            }
        }

        return MappedDeckFlow(entitiesFlow, this, cardFetcher, userId)
    }

    private class MappedDeckFlow(
        private val upstream: Flow<List<PublicDeckFirestoreEntity>>,
        private val source: FirestoreDeckSource,
        private val fetcher: CardFetcher,
        private val userId: String?,
    ) : Flow<List<PublicDeck>> {
        override suspend fun collect(collector: FlowCollector<List<PublicDeck>>) {
            upstream.collect(object : FlowCollector<List<PublicDeckFirestoreEntity>> {
                override suspend fun emit(value: List<PublicDeckFirestoreEntity>) {
                    // Ids from every deck's main, extra and side lists form one set, so a card
                    // with id 42 used by three decks is requested only once.
                    val allIds = value
                        .flatMap { it.main + it.extra + it.side }
                        .map { it.id }
                        .toSet()

                    val cards = fetcher.fetch(source.getSource(), allIds)

                    val domainDecks = value.map { entity ->
                        val votes = source.voteSource.fetchVote(entity.id)
                        entity.toModel(userId, cards, votes)
                    }

                    collector.emit(domainDecks)
                }
            })
        }
    }

    /**
     * Returns the "public" collection of the default Firestore instance, which the subclass
     * queries filter and order.
     */
    fun publicCollection(): CollectionReference {
        val firestore = FirebaseFirestore.getInstance()
        return firestore.collection("public")
    }
}
