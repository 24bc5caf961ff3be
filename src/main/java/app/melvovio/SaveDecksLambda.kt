/*
 * Copies each deck into a newly generated document of the given collection within one Firestore
 * batch, and returns old-to-new id pairs once the batch commits.
 */
package app.melvovio

import com.google.firebase.firestore.CollectionReference as b_2
import com.google.firebase.firestore.FirebaseFirestore
import com.fenbevex.app.arch.data.features.decks.firestore.toEntity
import deck.Deck
import kotlinx.coroutines.tasks.await
import app.migration.DeckMigration

class SaveDecksLambda(private val decks: List<Deck>) {

    suspend operator fun invoke(scope: b_2): List<DeckMigration> {
        val migrations = mutableListOf<DeckMigration>()
        // Default Firestore instance
        val firestore = FirebaseFirestore.getInstance()
        firestore.runBatch {
            decks.forEach { deck ->
                val document = deck.toEntity()
                // document() with no argument builds a reference with a random id locally, so the
                // new id is known before the write commits.
                val result = scope.document()
                it.set(result, document)
                // Remembers which new document each deck was written to
                migrations += DeckMigration(deck.id, result.id)
            }
        }.await()
        return migrations
    }

}
