/*
 * Maps a whole query result to decks. Snapshots that fail to map are skipped, not returned as
 * null. Card ids from all decks are pooled so that one DAO call serves every deck. Each entity is
 * then converted against that shared card set.
 */
package app.data

import com.google.firebase.firestore.QuerySnapshot
import com.fenbevex.app.arch.data.features.decks.firestore.DeckFirestoreEntity
import com.fenbevex.app.arch.data.features.decks.firestore.toModel

class DeckListMapper(
    private val repository: DeckListScope
) {
    suspend operator fun invoke(deckDocuments: QuerySnapshot): List<Deck?> {
        val entities: List<DeckFirestoreEntity> = deckDocuments.documents.mapNotNull { doc ->
            doc.toObject(DeckFirestoreEntity::class.java)?.apply {
                id = doc.id
            }
        }
        val cardIds = entities.flatMap { entity ->
            buildList {
                addAll(entity.main)
                addAll(entity.extra)
                addAll(entity.side)
            }
        }.map { it.id }.toHashSet()
        val cardEntities = repository.cardDao.getCardsByIds(cardIds)
        return entities.map {
            it.toModel(cardEntities)
        }
    }
}
