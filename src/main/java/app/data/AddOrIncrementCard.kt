/*
 * Adds one copy of a card to one section of a deck stored as a Firestore document. It reads the
 * deck, picks the section's list, and then either raises the count of the matching entry or
 * appends a new entry. The list is written back under the section's field, and updatedAt is
 * stamped in a separate, later update.
 */
package app.data

import app.cards.Card
import app.cards.StackedCard
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestoreException
import com.fenbevex.app.arch.data.features.decks.firestore.CardFirestoreEntity
import com.fenbevex.app.arch.data.features.decks.firestore.DeckFirestoreEntity
import com.fenbevex.app.arch.data.features.decks.firestore.toEntities
import deck.format.DeckSection
import app.tasks.await
import time.Timestamp
import logging.Logger2 as Logger
import java.util.Locale

class AddOrIncrementCard(
    private val document: DocumentReference,
    private val type: DeckSection,
    private val cardKey: Card
) {
    suspend operator fun invoke(): Void? {
        // 3 reads the document from the local cache
        val snapshot = document.f(3).await()
        // toObject gives null when the snapshot holds no data, so a missing deck surfaces as a
        // NOT_FOUND error instead of a silent no-op.
        val deckEntity = snapshot.toObject(DeckFirestoreEntity::class.java) ?:
        throw FirebaseFirestoreException("No deck found for id ${document.g()}", FirebaseFirestoreException.Code.NOT_FOUND)

        val currentList: List<CardFirestoreEntity> = when(type) {
            DeckSection.MAIN -> deckEntity.main
            DeckSection.SIDE -> deckEntity.side
            DeckSection.EXTRA -> deckEntity.extra
        }

        val existing = currentList.find { it.id == cardKey.cardId }

        // An existing id means no new entry is added, so a card appears in a section's list at
        // most once through this path.
        if (existing != null) {
            val incremented = currentList.map { e ->
                if (e.id == cardKey.cardId) {
                    Logger.log("Card(${cardKey.cardId}) Incremented")
                    // The count is changed in place on the read entity, so a count of 2 becomes 3
                    // in the list sent back.
                    e.count = e.count + 1
                }
                e
            }
            // The field name is the lowercased enum name, so MAIN becomes "main". Locale.ROOT
            // keeps this independent of the device locale.
            document.update(type.name.lowercase(Locale.ROOT), incremented).await()
        } else {
            Logger.log("Card(${cardKey.cardId}) Added & Incremented")
            // The starting count of the new entry comes from StackedCard and toEntities, not from
            // this class.
            val newList = currentList + listOf(StackedCard(cardKey)).toEntities()
            document.update(type.name.lowercase(Locale.ROOT), newList).await()
        }

        return document.update("updatedAt", Timestamp.now()).await()
    }
}
