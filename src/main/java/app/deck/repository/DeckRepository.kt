/*
 * Implements DeckDataSource over YgoDatabase, running every call on dispatchers.diskDispatcher so
 * database work leaves the caller's thread. Deck loading reads a snapshot of deck rows, fetches
 * each deck's stacked cards, splits them by section and maps the result to deck models.
 */
package app.deck.repository

import app.dispatch.AppDispatchers
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.DeckEntity
import com.fenbevex.app.arch.data.database.relations.StackedCards
import deck.format.DeckSection
import kotlinx.coroutines.withContext
import mappers.toDeckModel
import mappers.toModels

class DeckRepository(
    private val db: YgoDatabase,
    private val dispatchers: AppDispatchers
) : DeckDataSource {

    override suspend fun loadDecks(): List<deck.Deck> = withContext(dispatchers.diskDispatcher) {
        val deckEntities: List<DeckEntity> = db.deckRepository().getDecksSnapshot()
        deckEntities.map { entity ->
            val cardEntities: List<StackedCards> = db.deckRepository().getStackedCards(entity.uid)
            // Each card goes into at most one list; a card whose deckType is none of MAIN, EXTRA
            // or SIDE goes into none.
            val mainCards = cardEntities.filter { it.deckType == DeckSection.MAIN }
            val extraCards = cardEntities.filter { it.deckType == DeckSection.EXTRA }
            val sideCards = cardEntities.filter { it.deckType == DeckSection.SIDE }
            entity.toDeckModel(
                main = mainCards,
                extra = extraCards,
                side = sideCards
            )
        }
    }

    override suspend fun clearDeckCards(): Unit = withContext(dispatchers.diskDispatcher) {
        db.deckRepository().clearDecks()
    }

    override suspend fun clearDecks(): Unit = withContext(dispatchers.diskDispatcher) {
        db.collectionDao().clearAll()
    }

    /**
     * Converts every collection row into the counts model through toModels.
     */
    override suspend fun loadDeckSummary(): app.collection.CollectionCounts = withContext(dispatchers.diskDispatcher) {
        db.collectionDao().getCollections().toModels()
    }
}
