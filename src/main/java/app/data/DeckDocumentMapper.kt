/*
 * Turns one deck snapshot into a Deck. It maps the snapshot to the Firestore entity and sets its
 * id from the document id. It then fetches every referenced card with one DAO call and joins them
 * in toModel.
 */
package app.data

import com.google.firebase.firestore.DocumentSnapshot
import com.fenbevex.app.arch.data.features.decks.firestore.DeckFirestoreEntity
import com.fenbevex.app.arch.data.features.decks.firestore.toModel

class DeckDocumentMapper(
    private val repository: DeckMapperScope
) {
    suspend operator fun invoke(deckDocument: DocumentSnapshot): Deck? {
        val deckEntity = deckDocument.toObject(DeckFirestoreEntity::class.java) ?: return null
        deckEntity.id = deckDocument.id

        val cardIds = (deckEntity.main + deckEntity.extra + deckEntity.side)
            .map { it.id }
            .toHashSet()
        val cardEntities = repository.cardDao.getCardsByIds(cardIds)

        return deckEntity.toModel(cardEntities)
    }
}
