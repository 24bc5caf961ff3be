package app.deck.repository

import app.dispatch.AppDispatchers
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.DeckEntity
import com.fenbevex.app.arch.data.database.relations.StackedCards
import deck.format.DeckSection
import kotlinx.coroutines.withContext
import mapper.toDeckModel
import mapper.toModels

class DeckRepository(
    private val db: YgoDatabase,
    private val dispatchers: AppDispatchers
) : DeckDataSource {

    /**
     * Runs on the disk dispatcher so every DAO query stays off the caller's thread. Decks keep the
     * snapshot's order.
     */
    override suspend fun loadDecks(): List<deck.Deck> = withContext(dispatchers.diskDispatcher) {
        val deckEntities: List<DeckEntity> = db.deckDao().getDecksSnapshot()
        deckEntities.map { entity ->
            val cardEntities: List<StackedCards> = db.deckDao().getStackedCards(entity.uid)
            // Cards whose deckType is none of the three sections are left out of the model.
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
        db.deckDao().clearDecks()
    }

    override suspend fun clearDecks(): Unit = withContext(dispatchers.diskDispatcher) {
        db.collectionDao().clear()
    }

    override suspend fun loadDeckSummary(): app.collection.CollectionCounts = withContext(dispatchers.diskDispatcher) {
        db.collectionDao().getAll().toModels()
    }
}
