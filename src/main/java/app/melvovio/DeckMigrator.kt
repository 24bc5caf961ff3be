/*
 * Moves locally stored decks and a deck collection summary into the signed-in user's Firestore
 * documents under users/<uid>, then announces each migrated deck's new id. migrate() runs only
 * while UserPreferences holds an offline id: it uploads decks first, then the collection, clears
 * the offline id, and only then emits each DeckMigration on a shared flow. deckIdChanges() builds
 * a per-deck view of that flow by filtering on oldId and mapping to newId.
 */
package app.melvovio

import app.api.DeckMigrationApi
import app.deck.repository.DeckDataSource
import app.dispatch.AppDispatchers
import app.di.UserPreferences
import app.exceptions.DeckMigrationException
import app.extensions.startWithCurrentValue
import logging.Logger2
import app.migration.DeckMigration
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import java.io.IOException

class DeckMigrator(
    private val appPreferences: UserPreferences,
    private val source: DeckDataSource,
    dispatchers: AppDispatchers
) : DeckMigrationApi {

    /**
     * Default MutableSharedFlow has no replay, so subscribers that start collecting after
     * migrate() has emitted never see those migrations.
     */
    private val deckChanges: MutableSharedFlow<DeckMigration> = MutableSharedFlow()

    override fun deckIdChanges(originalDeckId: String): Flow<String> {
        // The offline id is read when this is called. Without one there is nothing to migrate, so
        // the id is emitted once and the flow completes.
        return if (appPreferences.offlineId != null) {
            // Filters by old id, then maps to the new id. For example, a migration with oldId "a"
            // and newId "b" reaches a subscriber for "a" as "b".
            DeckNameFlow(DeckIdFilterFlow(deckChanges, originalDeckId))
                .startWithCurrentValue(true) { originalDeckId }
        } else {
            flowOf(originalDeckId)
        }
    }

    override suspend fun migrate(): Result<Unit> {
        // With no offline id, this fails without reading local data or contacting Firestore.
        if (appPreferences.offlineId == null) {
            return Result.failure(DeckMigrationException())
        }
        // Only IOException becomes a failure Result. Other exceptions propagate to the caller.
        return try {
            val decks = loadDecks()
            uploadDecks()
            // If either upload throws, this line is skipped, so the offline id stays set.
            appPreferences.offlineId = null
            // A null value means there were no local decks, so nothing is emitted.
            decks?.forEach { deckChanges.emit(it) }
            Result.success(Unit)
        } catch (e: IOException) {
            Logger2.error(e, "Error migrating your decks")
            Result.failure(e)
        }
    }

    /** Runs [block] on the signed-in user's Firestore "collection" collection; throws if nobody is signed in. */
    private suspend fun withUserCollection(
        block: suspend CollectionReference.() -> Unit,
    ) {
        val user = FirebaseAuth.getInstance().currentUser
        val firestore = FirebaseFirestore.getInstance()
        // The elvis throw covers only a missing signed-in user.
        val collection = user?.let { firestore.collection("users").document(it.uid).collection("collection") }
            ?: throw DeckMigrationException()
        collection.block()
    }

    /** Runs [block] on the signed-in user's Firestore "decks" collection; throws if nobody is signed in. */
    private suspend fun <T : Any> withUserDecks(
        block: suspend CollectionReference.() -> T
    ): T {
        val user = FirebaseAuth.getInstance().currentUser
        val firestore = FirebaseFirestore.getInstance()
        // Because T is non-null, the elvis branch is reached only when no user is signed in.
        return user?.let { firestore.collection("users").document(it.uid).collection("decks") }
            ?.block() ?: throw DeckMigrationException()
    }

    /** Uploads the local collection to Firestore. */
    private suspend fun uploadDecks() {
        val collection = source.loadDeckSummary()
        // An empty counts map skips both the upload and the local clear.
        if (collection.counts.isNotEmpty()) {
            withUserCollection { SaveEntriesLambda(collection)(this) }
            source.clearDecks()
        }
    }

    /** Loads existing local decks and uploads them if there are any local decks. */
    private suspend fun loadDecks(): List<DeckMigration>? {
        val localDecks = source.loadDecks()
        return if (localDecks.isNotEmpty()) {
            // The ids returned by the save step are what migrate() later emits.
            val ids = withUserDecks { SaveDecksLambda(localDecks)(this) }
            // Local deck cards are cleared only after the save returns, since a thrown exception
            // skips this line.
            source.clearDeckCards()
            ids
        } else null
    }

    /**
     * A filtering wrapper for [deckChanges] that drops any deck changes that don't have the same
     * id as the one provided through the constructor. Allows for filtering on an individual basis.
     */
    private class DeckIdFilterFlow(
        private val deckChanges: Flow<DeckMigration>,
        private val originalDeckId: String,
    ) : Flow<DeckMigration> {

        override suspend fun collect(collector: FlowCollector<DeckMigration>) {
            deckChanges.collect(DeckIdFilterCollector(collector, originalDeckId))
        }

        private class DeckIdFilterCollector(
           private val collector: FlowCollector<DeckMigration>,
           private val originalDeckId: String
        ) : FlowCollector<DeckMigration> {

            override suspend fun emit(value: DeckMigration) {
                // Migrations for any other deck are dropped without being forwarded.
                if (value.oldId == originalDeckId) {
                    collector.emit(value)
                }
            }
        }
    }

    private class DeckNameFlow(
        private val deckChanges: Flow<DeckMigration>
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            deckChanges.collect(DeckNameCollector(collector))
        }

        private class DeckNameCollector(
            private val collector: FlowCollector<String>
        ) : FlowCollector<DeckMigration> {
            override suspend fun emit(value: DeckMigration) {
                collector.emit(value.newId)
            }
        }
    }

}
