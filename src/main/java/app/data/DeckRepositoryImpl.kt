/*
 * Implements the deck store on top of the deck DAO from db.deckRepository(), and runs every
 * database call on the disk dispatcher. Reads return flows that join a deck row with its stacked
 * cards, split into main, extra and side sections. fetchCard applies one Action and then reloads
 * the deck through observeCard. Imports resolve card ids through the card DAO before they insert a
 * new empty deck row and its sections.
 */
package app.data

import app.cards.Card
import cardstore.CardDao
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.DeckEntity
import deck.Deck
import deck.Deck2 as DeckRecord
import deck.format.Action
import deck.format.CardFormat
import deck.format.DeckSection
import callatra.CardPackage
import app.dispatch.AppDispatchers
import org.threeten.bp.LocalDateTime as i_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import mappers.toDeckModel

class DeckRepositoryImpl(private val db: YgoDatabase, private val cardRepository: CardDao, private val dispatchers: AppDispatchers) : CardStore {

    override suspend fun saveDeckCards(card: Card, section: DeckSection, decks: List<Deck>) {
        withContext(dispatchers.diskDispatcher) {
            db.deckRepository().setDeckCards(card, section, decks)
        }
    }

    /**
     * Returns whatever copyDeck produces for the given record.
     */
    override suspend fun upsertDeck(deck: DeckRecord): DeckRecord {
        return withContext(dispatchers.diskDispatcher) {
            db.deckRepository().copyDeck(deck)
        }
    }

    /**
     * A deckId that does not parse as a Long gives an empty flow, which never emits. filterNotNull
     * skips emissions with no deck row. flatMapLatest cancels the previous card query each time a
     * new deck row arrives. For example, stacked cards tagged MAIN, MAIN, SIDE give two main
     * cards, no extra cards and one side card.
     */
    override fun observeCard(deckId: String): Flow<Deck> {
        val id = deckId.toLongOrNull() ?: return emptyFlow()
        // Re-reads the deck's cards whenever the deck row changes
        return db.deckRepository()
            .getDeckFlow(id).filterNotNull()
            .flatMapLatest { deckEntity ->
                db.deckRepository().getStackedCardsFlow(id).map { stacked ->
                    deckEntity.toDeckModel(
                        stacked.filter { it.deckType == DeckSection.MAIN },
                        stacked.filter { it.deckType == DeckSection.EXTRA },
                        stacked.filter { it.deckType == DeckSection.SIDE }
                    )
                }
            }
            .flowOn(dispatchers.diskDispatcher)
    }

    /**
     * Card lists are read once for each emission of the deck-list flow, with one getStackedCards
     * call per deck.
     */
    override fun observeAllCards(): Flow<List<Deck>> =
        db.deckRepository()
            .getAllDecksFlow()
            .map { entities ->
                entities.map { deckEntity ->
                    val stacked = db.deckRepository().getStackedCards(deckEntity.uid)
                    deckEntity.toDeckModel(
                        stacked.filter { it.deckType == DeckSection.MAIN },
                        stacked.filter { it.deckType == DeckSection.EXTRA },
                        stacked.filter { it.deckType == DeckSection.SIDE }
                    )
                }
            }
            .flowOn(dispatchers.diskDispatcher)

    /**
     * Deletes the deck whose id is parsed from deck.id. toLong throws NumberFormatException if
     * that id is not numeric.
     */
    override suspend fun saveCard(deck: Deck) {
        withContext(dispatchers.diskDispatcher) {
            db.deckRepository().deleteDeck(deck.id.toLong())
        }
    }

    override suspend fun fetchCard(id: String, action: Action): Deck {
        return withContext(dispatchers.diskDispatcher) {
            // A non-numeric id throws here, before any write happens.
            val deckId = id.toLong()
            when (action) {
                is Action.NameChanged        -> db.deckRepository().updateDeckName(deckId, action.name)
                is Action.DescriptionChanged -> db.deckRepository().updateDescription(deckId, action.description)
                is Action.ToggleChanged      -> db.deckRepository().updateCollectionMode(deckId, action.enabled)
                is Action.FormatChanged      -> db.deckRepository().updateDeckFormat(deckId, action.format)
                is Action.CardSelected       -> db.deckRepository().updateMasterCardId(deckId, action.card.cardId)
                is Action.TagAdded           -> db.deckRepository().addTagToDeck(deckId, action.tag)
                is Action.TagRemoved         -> db.deckRepository().removeTag(deckId, action.tag)
                is Action.CardAdded          -> db.deckRepository().addCardToDeck(deckId, action.type, action.card)
                is Action.CardRemoved        -> db.deckRepository().removeCard(deckId, action.type, action.card)
            }

            // Reload the deck so the caller gets its updated state
            withContext(dispatchers.diskDispatcher) {
                // first() takes the current deck and its cards, then cancels the flow. It waits
                // for as long as no deck row exists for this id.
                observeCard(id).first()
            }
        }
    }

    override suspend fun importCard(cardPackage: CardPackage): Deck {
        return withContext(dispatchers.diskDispatcher) {
            // The ids are de-duplicated so that one lookup covers every section.
            val cards = cardRepository.getCardsByIds(cardPackage.allIds().toSet())

            // Each id is matched by a linear scan of the fetched cards. Ids with no matching card
            // are dropped, and repeated ids keep their copies. For example, main ids [5, 5, 9]
            // with card 9 missing give two copies of card 5.
            val main  = cardPackage.main.mapNotNull  { cardId -> cards.firstOrNull { it.cardId == cardId } }
            val extra = cardPackage.extra.mapNotNull { cardId -> cards.firstOrNull { it.cardId == cardId } }
            val side  = cardPackage.side.mapNotNull  { cardId -> cards.firstOrNull { it.cardId == cardId } }

            val deckEntity = DeckEntity.empty()
            // The id returned by the insert becomes the deck's id for the card inserts and for the
            // returned model.
            val deckId = db.deckRepository().insertDeck(deckEntity)
            db.deckRepository().addCardsToDeck(deckId, DeckSection.MAIN,  main)
            db.deckRepository().addCardsToDeck(deckId, DeckSection.EXTRA, extra)
            db.deckRepository().addCardsToDeck(deckId, DeckSection.SIDE,  side)

            // The model is built from blank defaults. copy then fills in the id, the sections and
            // the entity's timestamps, with no reload from the database. All other fields keep
            // their blank values.
            Deck(
                "", "", null, false,
                emptyList(), emptyList(), emptyList(), null,
                emptyList(), emptyList(), CardFormat.TCG,
                i_2.now(), i_2.now(), null
            ).copy(
                id = deckId.toString(),
                main = main,
                extra = extra,
                side = side,
                createdAt = deckEntity.createdAt,
                updatedAt = deckEntity.updatedAt
            )
        }
    }

    /**
     * Inserts a new empty deck row and returns a model with no cards, carrying the new id and the
     * entity's timestamps.
     */
    override suspend fun getRandomCard(): Deck {
        return withContext(dispatchers.diskDispatcher) {
            val deck = DeckEntity.empty()
            val id = db.deckRepository().insertDeck(deck)
            Deck(
                "", "", null, false,
                emptyList(), emptyList(), emptyList(), null,
                emptyList(), emptyList(), CardFormat.TCG,
                i_2.now(), i_2.now(), null
            ).copy(
                id = id.toString(),
                createdAt = deck.createdAt,
                updatedAt = deck.updatedAt
            )
        }
    }

}
