/*
 * Stores each signed-in user's decks as Firestore documents under users/{uid}/decks and converts
 * them to and from Deck models. Every public method first resolves that collection through the
 * runInUserScope helpers, which throw DeckMigrationException when no user is signed in. Reads turn
 * snapshots into decks with documentToDeck, which loads the referenced cards from CardDao in one
 * batch. Card counts inside a section change within Firestore transactions; adding or removing a
 * card retries as a plain read-then-update when the transaction fails with UNAVAILABLE. Section
 * fields are addressed by the lowercase DeckSection name, and every card change also writes
 * updatedAt.
 */
package app.data

import app.cards.Card
import app.cards.StackedCard
import app.extensions.asFlow
import app.extensions.toLocalDateTime as toTimestamp
import app.extensions.stack as unstack
import app.extensions.updateWithTimestamp
import app.share.benchmarkSuspend
import cardstore.CardDao
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Transaction
import com.fenbevex.app.arch.data.features.decks.firestore.DeckFirestoreEntity
import com.fenbevex.app.arch.data.features.decks.firestore.toEntities
import com.fenbevex.app.arch.data.features.decks.firestore.toEntity
import com.fenbevex.app.arch.data.features.decks.firestore.toModel
import deck.Deck
import deck.Deck2
import deck.format.Action
import deck.format.CardFormat
import deck.format.DeckSection
import callatra.CardPackage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import logging.Logger2 as Logger
import app.exceptions.DeckMigrationException
import java.net.UnknownHostException

/**
 * Firestore-backed CardStore; the injected CardDao is used only to turn stored card ids back into
 * Card objects.
 */
class FirestoreDeckRepository internal constructor(
    private val cardRepository: CardDao,
) : CardStore {

    /**
     * Adds one copy of the card to the given section of every listed deck, inside a single
     * transaction.
     */
    override suspend fun saveDeckCards(card: Card, section: DeckSection, decks: List<Deck>) {
        runInUserScope { deckCollection ->
            firestore().runTransaction { transaction ->
                decks.forEach { deck ->
                    val deckRef = deckCollection.document(deck.id)
                    // A deck id with no document gives null here and is skipped, so missing decks
                    // neither fail nor get created.
                    val deckEntity = transaction.get(deckRef).toObject(DeckFirestoreEntity::class.java)
                    if (deckEntity != null) {
                        val updatedCards = when (section) {
                            DeckSection.MAIN -> deckEntity.main
                            DeckSection.EXTRA -> deckEntity.extra
                            DeckSection.SIDE -> deckEntity.side
                        }
                        val existingCard = updatedCards.find { it.id == card.cardId }
                        if (existingCard != null) {
                            // Increase the count
                            val modifiedList = updatedCards.map {
                                // The entity from the snapshot is changed in place, so the list
                                // written back already holds the raised count.
                                if (it.id == card.cardId) it.apply { count++ }
                                else it
                            }
                            // The field name is the lowercase section name, e.g. DeckSection.EXTRA
                            // writes the "extra" field.
                            transaction.update(deckRef, section.name.lowercase(), modifiedList)
                        } else {
                            // Add the card
                            val newCard = listOf(StackedCard(card)).toEntities()
                            val modifiedList = (updatedCards + newCard)
                            transaction.update(deckRef, section.name.lowercase(), modifiedList)
                        }
                        transaction.update(deckRef, "updatedAt", Timestamp.now())
                    }
                }
            }.await()
        }
    }

    /**
     * Adds the deck under a name no other deck in the collection uses, returning a copy that
     * carries the new document id.
     */
    override suspend fun upsertDeck(deck: Deck2): Deck2 = runInUserScopeResult { deckCollection ->

        val duplicateName = deckCollection
                .whereEqualTo("name", deck.name)
                .get()
                .await()

        // The name query found no match, so the deck can be stored under its current name.
        if (duplicateName.isEmpty) {
            // The first copy argument is the id, replaced here by the id Firestore assigned to the
            // added document; all other fields are passed through unchanged.
            val newDeck = deck.copy(
                deckCollection.add(deck.toEntity()).await().id, deck.name, deck.description, deck.collectionMode, deck.main,
                deck.side, deck.extra, deck.masterCardId, deck.tags, deck.errors, deck.format, deck.createdAt, deck.updatedAt
            )
            Logger.info("Deck duplicated at Doc(${newDeck.id})")
            newDeck
        } else {
            // Matches a parenthesised number such as "(2)"; only the last match in the name is
            // used to pick the next suffix.
            val regex = "\\(\\d+\\)".toRegex()
            // Worked example: "Deck (2)" yields 3, and a name without any "(n)" yields 1.
            val duplicateNumber = regex.findAll(deck.name).lastOrNull()?.let {
                (it.value
                        .replace("(", "")
                        .replace(")", "")
                        .trim()
                        .toIntOrNull() ?: 1) + 1
            } ?: 1
            // Every "(n)" group is removed before the new suffix is appended, so "Deck (2)"
            // becomes "Deck (3)" rather than "Deck (2) (3)".
            val newDeckName = regex.replace(deck.name, "").trim() + " ($duplicateNumber)"

            // The renamed deck runs the duplicate check again and is bumped once more if that name
            // is taken too.
            upsertDeck(
                deck.copy(
                    deck.id, newDeckName, deck.description, deck.collectionMode, deck.main, deck.side, deck.extra,
                    deck.masterCardId, deck.tags, deck.errors, deck.format, deck.createdAt, deck.updatedAt
                )
            )
        }
    }

    /**
     * Emits the deck with the given id each time its document snapshot changes.
     */
    override fun observeCard(deckId: String): Flow<Deck> = userScopeFlow { deckCollection ->
        (
            deckCollection.document(deckId)
                .asFlow { snapshot -> snapshot.documentToDeck() }
        )
    }

    /**
     * Emits the whole deck list each time any document in the user's collection changes,
     * converting every document in turn.
     */
    override fun observeAllCards(): Flow<List<Deck>> = userScopeFlow { deckCollection ->
        deckCollection.asFlow { snapshot -> snapshot.documents.map { it.documentToDeck() } }
    }

    /**
     * Deletes the deck's document; the deck's other fields are not used.
     */
    override suspend fun saveCard(deck: Deck) {
        runInUserScope { deckCollection ->
            deckCollection.document(deck.id)
                .delete()
                .await()
        }
    }

    /**
     * Applies the [action] and returns the result
     */
    override suspend fun fetchCard(deckId: String, action: Action): Deck = runInUserScopeResult { deckCollection ->
        val deckDoc = deckCollection.document(deckId)

        // Update fields using updateWithTimestamp from extensions
        when (action) {
            is Action.NameChanged -> deckDoc.updateWithTimestamp("name" to action.name).await()
            is Action.DescriptionChanged -> deckDoc.updateWithTimestamp("description" to action.description).await()
            is Action.ToggleChanged -> deckDoc.updateWithTimestamp("collectionMode" to action.enabled).await()
            is Action.FormatChanged -> deckDoc.updateWithTimestamp("format" to action.format).await()
            is Action.CardSelected -> deckDoc.updateWithTimestamp("masterCardId" to action.card.cardId).await()
            is Action.TagAdded -> addTag(deckDoc, action.tag)
            is Action.TagRemoved -> removeTag(deckDoc, action.tag)
            is Action.CardAdded -> addCard(deckDoc, action.card, action.type)
            is Action.CardRemoved -> removeCard(deckDoc, action.card, action.type)
        }

        // Fetch the updated document and return it
        val updatedDocument = deckDoc.get().await()
        // The document is read back after the write, so the returned deck reflects what Firestore
        // holds rather than the action alone.
        updatedDocument.documentToDeck()
    }

    /**
     * todo move this to Arch
     */
    override suspend fun importCard(pkg: CardPackage): Deck = runInUserScopeResult { deckCollectionReference ->
        val idSet = pkg.allIds().toSet()
        // All ids from the three lists are fetched in one query and then matched per list, which
        // keeps package order.
        val cardDatabaseResponse = cardRepository.getCardsByIds(idSet)
        // Ids with no card in the database are dropped silently by mapNotNull.
        val mainCards = pkg.main.mapNotNull { id -> cardDatabaseResponse.firstOrNull { card -> card.cardId == id } }
        val mainEntities = mainCards.unstack().toEntities()
        val extraCards = pkg.extra.mapNotNull { id -> cardDatabaseResponse.firstOrNull { card -> card.cardId == id } }
        val extraEntities = extraCards.unstack().toEntities()
        val sideCards = pkg.side.mapNotNull { id -> cardDatabaseResponse.firstOrNull { card -> card.cardId == id } }
        val sideEntities = sideCards.unstack().toEntities()
        val deckFirestoreEntity = DeckFirestoreEntity(
            main = mainEntities,
            extra = extraEntities,
            side = sideEntities
        )

        // Firestore assigns the document id on add; it is copied onto the entity so toModel
        // carries it into the returned deck.
        val ref = deckCollectionReference.add(deckFirestoreEntity).await()
        deckFirestoreEntity.id = ref.id
        deckFirestoreEntity.toModel(cardDatabaseResponse)
    }

    /**
     * Creates an empty deck document and returns a matching Deck with TCG format and no cards,
     * tags or name.
     */
    override suspend fun getRandomCard(): Deck = runInUserScopeResult { entityCollection ->
        val emptyDeck = DeckFirestoreEntity()
        val ref = entityCollection.add(emptyDeck).await()
        // The returned deck is built locally from the empty entity's timestamps instead of being
        // read back from Firestore.
        Deck(
            id = ref.id,
            name = "",
            description = null,
            collectionMode = false,
            main = emptyList(),
            side = emptyList(),
            extra = emptyList(),
            masterCardId = null,
            tags = emptyList(),
            errors = emptyList(),
            format = CardFormat.TCG,
            createdAt = emptyDeck.createdAt.toTimestamp(),
            updatedAt = emptyDeck.updatedAt.toTimestamp(),
        )
    }

    /**
     * Adds one copy of the card to a section, preferring a transaction and falling back to a
     * direct update when the network is unavailable.
     */
    private suspend fun addCard(ref: DocumentReference, card: Card, section: DeckSection) {
        try {
            firestore().runTransaction(AddCardTransaction(ref, section, card)).await()
        } catch (e: FirebaseFirestoreException) {
            // Every Firestore failure is logged, including those that are rethrown below.
            Logger.error(e, "========================== CRAP CRAP CRAP ==========================")
            // Only UNAVAILABLE takes the offline path; any other code is rethrown to the caller.
            if (e.code == FirebaseFirestoreException.Code.UNAVAILABLE) {
                e.suppressed.find { it is UnknownHostException }.let { cause ->
                    val message = "Transaction failed due to no network, attempting operation on cache"
                    Logger.warning(cause, message)
                    // The fallback repeats the transaction's logic as a plain get followed by
                    // update, timed under the "Add Card Offline" label.
                    benchmarkSuspend("Add Card Offline") {
                        // A document with no data fails with NOT_FOUND, the same error the
                        // transaction raises.
                        val deckEntity = ref.get().await().toObject(DeckFirestoreEntity::class.java) ?: throw FirebaseFirestoreException(
                            "No deck found for id ${ref.id}", FirebaseFirestoreException.Code.NOT_FOUND
                        )
                        val updatedCards = when (section) {
                            DeckSection.MAIN -> deckEntity.main
                            DeckSection.SIDE -> deckEntity.side
                            DeckSection.EXTRA -> deckEntity.extra
                        }
                        // Increase the count, or add the card when it is not in the section yet
                        val modifiedList = if (updatedCards.any { it.id == card.cardId }) {
                            updatedCards.map {
                                if (it.id == card.cardId) it.apply { count++ }
                                else it
                            }
                        } else {
                            updatedCards + listOf(StackedCard(card)).toEntities()
                        }
                        // Writes the section list and updatedAt in one update call.
                        ref.update(
                            section.name.lowercase(),
                            modifiedList,
                            "updatedAt",
                            Timestamp.now()
                        )
                    }
                }
            } else throw e
        }
    }

    /**
     * Transaction body for adding a card; Firestore may call apply more than once, so it rereads
     * the deck through the transaction each time.
     */
    private class AddCardTransaction(
        private val ref: DocumentReference,
        private val section: DeckSection,
        private val card: Card,
    ) : Transaction.Function<Any> {
        override fun apply(transaction: Transaction): Any {
            val deckEntity = transaction.get(ref).toObject(DeckFirestoreEntity::class.java) ?: throw FirebaseFirestoreException(
                "No deck found for id ${ref.id}", FirebaseFirestoreException.Code.NOT_FOUND
            )
            // This local shadows the section property; the property is reached as this.section
            // when naming the field to write.
            val section = when (section) {
                DeckSection.MAIN -> deckEntity.main
                DeckSection.EXTRA -> deckEntity.extra
                DeckSection.SIDE -> deckEntity.side
            }
            // Found by card id: an existing entry has its count raised, otherwise a new entry with
            // the card is appended.
            val existingCard = section.find { it.id == card.cardId }
            if (existingCard != null) {
                // Increase the count
                val modifiedList = section.map {
                    if (it.id == card.cardId) {
                        it.apply { count++ }
                    } else it
                }
                // Update the Firestore document
                transaction.update(ref, this.section.name.lowercase(), modifiedList)
            } else {
                val newCard = listOf(StackedCard(card)).toEntities()
                val modifiedList = (section + newCard).asIterable()
                transaction.update(ref, this.section.name.lowercase(), modifiedList)
            }
            // updatedAt is set whichever branch ran.
            transaction.update(ref, "updatedAt", Timestamp.now())
            return transaction
        }
    }

    /**
     * Reads the deck and writes its tags with one extra tag appended; the read and write are two
     * separate calls, not a transaction.
     */
    private suspend fun addTag(ref: DocumentReference, tag: String) {
        val snapshot = ref.get().await()
        // Throws NullPointerException when the document has no data.
        val deckEntity = snapshot.toObject(DeckFirestoreEntity::class.java)!!
        ref.updateWithTimestamp("tags" to (deckEntity.tags + tag)).await()
    }

    /**
     * Writes back the tag collection with the given tag taken out, using the same two-step read
     * and write as addTag.
     */
    private suspend fun removeTag(ref: DocumentReference, tag: String) {
        val snapshot = ref.get().await()
        val deckEntity = snapshot.toObject(DeckFirestoreEntity::class.java)!!
        ref.updateWithTimestamp("tags" to (deckEntity.tags - tag)).await()
    }

    /**
     * Removes one copy of the card from a section, falling back to a direct update when the
     * transaction fails with UNAVAILABLE.
     */
    private suspend fun removeCard(ref: DocumentReference, card: Card, section: DeckSection) {
        try {
            // todo should we benchmark transactions?
            firestore().runTransaction(RemoveCardTransaction(ref, section, card)).await()
        } catch (cause: FirebaseFirestoreException) {
            // As for adding: only a failure for want of the network takes the cache path.
            if (cause.code != FirebaseFirestoreException.Code.UNAVAILABLE) throw cause
            val message = "Transaction failed due to no network, attempting operation on cache"
            Logger.warning(cause, message)
            removeCardOffline(ref, card, section)
        }
    }

    /**
     * Same decrement-and-filter as RemoveCardTransaction, but done as a plain get followed by
     * update.
     */
    private suspend fun removeCardOffline(ref: DocumentReference, card: Card, section: DeckSection) {
        val deckEntity = ref.get().await().toObject(DeckFirestoreEntity::class.java) ?: throw FirebaseFirestoreException(
            "No deck found for id ${ref.id}", FirebaseFirestoreException.Code.NOT_FOUND
        )
        val updatedCards = when (section) {
            DeckSection.MAIN -> deckEntity.main
            DeckSection.SIDE -> deckEntity.side
            DeckSection.EXTRA -> deckEntity.extra
        }
        // Example: a card with count 3 drops to 2 and stays; one with count 1 drops to 0 and is
        // filtered out below.
        val cardsToKeep = updatedCards.map {
            if (it.id == card.cardId) {
                it.apply { count-- }
            } else it
        }.toMutableList()
        // Drop cards whose count reached zero
        val cardsToRemove = cardsToKeep.filter { it.count > 0 }
        ref.update(
            section.name.lowercase(),
            cardsToRemove,
            "updatedAt",
            Timestamp.now()
        )
    }

    /**
     * Transaction body for removing a card; the deck is read through the transaction so a
     * concurrent change causes a retry.
     */
    private class RemoveCardTransaction(
        private val ref: DocumentReference,
        private val section: DeckSection,
        private val card: Card,
    ) : Transaction.Function<Any> {
        override fun apply(transaction: Transaction): Any {
            val deckEntity = transaction.get(ref).toObject(DeckFirestoreEntity::class.java) ?: throw FirebaseFirestoreException(
                "No deck found for id ${ref.id}", FirebaseFirestoreException.Code.NOT_FOUND
            )
            // A card that is not in the section leaves the list unchanged, but the list and
            // updatedAt are still written.
            val updatedCards = when (section) {
                DeckSection.MAIN -> deckEntity.main
                DeckSection.SIDE -> deckEntity.side
                DeckSection.EXTRA -> deckEntity.extra
            }
            // Decrement the count of matching cards
            val cardsToKeep = updatedCards.map {
                if (it.id == card.cardId) {
                    it.apply { count-- }
                } else it
            }.toMutableList()
            // Drop cards whose count reached zero
            val cardsToRemove = cardsToKeep.filter { it.count > 0 }
            transaction.update(
                ref,
                section.name.lowercase(),
                cardsToRemove,
                "updatedAt",
                Timestamp.now()
            )
            // The result value is unused by removeCard, which only awaits completion.
            return Unit
        }
    }

    /**
     * Turns a deck snapshot into a Deck, taking the id from the snapshot because the stored entity
     * does not fill it.
     */
    private suspend fun DocumentSnapshot.documentToDeck(): Deck {
        // Throws NullPointerException when the snapshot has no data, e.g. for a deleted deck.
        val deckEntity = toObject(DeckFirestoreEntity::class.java)!!.apply {
            id = this@documentToDeck.id
        }
        // The hash set collapses ids that appear in several sections, so each card is requested
        // once.
        val uniqueCardIds = (deckEntity.main + deckEntity.extra + deckEntity.side).map { it.id }.toHashSet()
        val cardDatabaseResponse = cardRepository.getCardsByIds(uniqueCardIds)
        return deckEntity.toModel(cardDatabaseResponse)
    }

    /**
     * Returns null when no user is signed in; callers turn that into DeckMigrationException.
     */
    private fun currentUserDecksCollection(): CollectionReference? {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val firestore = firestore()
        return currentUser?.let {
            firestore.collection("users").document(currentUser.uid).collection("decks")
        }
    }

    private fun firestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Resolves the user's deck collection before running the action, so no Firestore call is made
     * without a signed-in user.
     */
    private suspend fun runInUserScope(action: suspend (decks: CollectionReference) -> Unit) {
        val deckCollection = currentUserDecksCollection() ?: throw DeckMigrationException()
        action(deckCollection)
    }

    /**
     * Also throws DeckMigrationException when the action itself yields null.
     */
    private suspend inline fun <reified T : Any> runInUserScopeResult(action: suspend (decks: CollectionReference) -> T?): T {
        val deckCollection = currentUserDecksCollection() ?: throw DeckMigrationException()
        return action(deckCollection) ?: throw DeckMigrationException()
    }

    /**
     * The collection is resolved when the flow is built, not when it is collected, so a missing
     * user fails at the call site.
     */
    private inline fun <reified T> userScopeFlow(action: (decks: CollectionReference) -> Flow<T>?): Flow<T> {
        val deckCollection = currentUserDecksCollection() ?: throw DeckMigrationException()
        return action(deckCollection) ?: throw DeckMigrationException()
    }
}
