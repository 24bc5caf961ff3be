/*
 * Combines storage reads and writes, which subclasses supply, into deck edits: adding and removing
 * cards, copying decks under a free name, and editing tags. A card's presence in a deck section is
 * one DeckCardJoin row holding a count. Each card edit first calls saveCard to store the card,
 * then finds the join for that deck, card and section, and changes, inserts or deletes it.
 * Successful edits end with touchDeck on the affected deck. Tag edits read the deck's tag string,
 * split it into a list, change the list and write it back condensed.
 */
package app.data.dao

import app.cards.Card
import com.fenbevex.app.arch.data.database.entities.CardEntity
import com.fenbevex.app.arch.data.database.entities.CardImageEntity
import com.fenbevex.app.arch.data.database.entities.CardSetEntity
import com.fenbevex.app.arch.data.database.entities.DeckCardJoin
import com.fenbevex.app.arch.data.database.entities.DeckEntity
import com.fenbevex.app.arch.data.database.relations.StackedCards
import deck.Deck
import deck.Deck2
import app.extensions.stack
import deck.format.CardFormat
import deck.format.DeckSection
import org.threeten.bp.LocalDateTime
import mappers.condenseTags
import mappers.splitIntoTags
import mappers.toCardSetEntities
import mappers.toEntity
import mappers.toImageEntities
import kotlinx.coroutines.flow.Flow as f_2

abstract class DeckRepository {
    abstract fun getAllDecksFlow(): f_2<List<DeckEntity>>

    abstract fun getDeckFlow(deckId: Long): f_2<DeckEntity?>

    abstract fun getStackedCardsFlow(deckId: Long): f_2<List<StackedCards>>

    // ─── One-shot reads ──────────────────────────────────────────────────────

    abstract fun getDecksSnapshot(): List<DeckEntity>

    abstract suspend fun getDeck(id: Long): DeckEntity

    abstract suspend fun getStackedCards(deckId: Long): List<StackedCards>

    abstract suspend fun updateMasterCardId(deckId: Long, cardId: Long): Int

    abstract suspend fun findCardJoin(deckId: Long, cardId: Long, zone: DeckSection): DeckCardJoin?

    abstract suspend fun insertDeck(deck: DeckEntity): Long

    abstract suspend fun insertCard(card: CardEntity): Long

    abstract suspend fun insertCardImages(images: List<CardImageEntity>)

    abstract suspend fun insertCardSets(sets: List<CardSetEntity>)

    abstract suspend fun insertCardJoins(joins: List<DeckCardJoin>)

    abstract suspend fun updateCardJoin(join: DeckCardJoin)

    abstract suspend fun deleteCardJoin(join: DeckCardJoin)

    abstract suspend fun updateDeckName(deckId: Long, name: String): Int

    abstract suspend fun updateDeckFormat(deckId: Long, format: CardFormat): Int

    abstract suspend fun touchDeck(deckId: Long): Int

    /**
     * The card is saved before the join lookup, so it is stored even when the deck never held it;
     * in that case the method returns early and touchDeck is not called.
     */
    open suspend fun removeCard(deckId: Long, zone: DeckSection, card: Card) {
        // 1. add to pool
        saveCard(card = card)

        // 2. always move forward with the deck
        val existing = findCardJoin(deckId, card.cardId, zone) ?: return
        // A count of 2 becomes 1 and the row is updated; a count of 1 becomes 0 and the row is
        // deleted, so no zero-count join is kept.
        existing.count = existing.count.dec()
        if (existing.count > 0) updateCardJoin(existing) else deleteCardJoin(existing)
        touchDeck(deckId)
    }

    /**
     * Open so a subclass can change duplication; by default it is the same as copyDeck.
     */
    open suspend fun duplicateDeck(deck: Deck2): Deck2 = copyDeck(deck)

    abstract suspend fun copyDeck(deck: Deck2): Deck2

    /**
     * Retries with a new name until getDeckByName finds no match, then writes the deck and all its
     * joins under a new id.
     */
    suspend fun copyDeckInTransaction(deck: Deck2): Deck2 {
        val existing = getDeckByName(deck.name)
        if (existing != null) {
            // Name already taken: bump the trailing "(n)" counter and try again
            val regex = Regex("\\(\\d+\\)")
            // The last "(digits)" group sets the counter, so "Burn (3) (5)" gives 6.
            val matchResult = regex.findAll(deck.name).lastOrNull()
            // With no counter, "Burn" becomes "Burn (1)"; if that is taken too, the next call
            // reads "(1)" and tries "Burn (2)".
            val increment = if (matchResult != null) {
                (matchResult.value.replace("(", "").replace(")", "")
                    .trim().toIntOrNull() ?: 1) + 1
            } else {
                // A digit run too long for Int fails toIntOrNull and falls back to 1, giving a
                // counter of 2.
                1
            }

            // The regex strips every "(digits)" group, not only the last, before the new counter
            // is appended.
            return copyDeckInTransaction(
                deck = deck.copy(
                    deck.id, deck.name.replace(regex, "").trim() + " ($increment)", deck.description,
                    deck.collectionMode, deck.main, deck.side, deck.extra, deck.masterCardId, deck.tags,
                    deck.errors, deck.format, deck.createdAt, deck.updatedAt
                )
            )
        }

        // Passing uid 0 and using the returned Long as the id gives the copy its own row;
        // createdAt is carried over while updatedAt is set to now.
        val newDeckId = insertDeck(
            DeckEntity(
                uid = 0L,
                name = deck.name,
                description = deck.description,
                collectionMode = deck.collectionMode,
                masterCardId = deck.masterCardId,
                tags = deck.tags.condenseTags(),
                format = deck.format,
                createdAt = deck.createdAt,
                updatedAt = LocalDateTime.now()
            )
        )

        // Each stacked entry becomes one join row in its section with its count, and the main,
        // extra and side rows are joined into one list for a single insert.
        val stackedCardRows = deck.main.stack().map { stacked ->

            DeckCardJoin(
                deckId = newDeckId,
                cardId = stacked.card.cardId,
                deckType = DeckSection.MAIN,
                count = stacked.count
            )

        } + deck.extra.stack().map { stacked ->

            DeckCardJoin(
                deckId = newDeckId,
                cardId = stacked.card.cardId,
                deckType = DeckSection.EXTRA,
                count = stacked.count
            )
        } +
                deck.side.stack().map { stacked ->

                    DeckCardJoin(
                        deckId = newDeckId,
                        cardId = stacked.card.cardId,
                        deckType = DeckSection.SIDE,
                        count = stacked.count
                    )
                }

        insertCardJoins(stackedCardRows)
        // The first positional argument is the id, so the returned copy carries the new row id as
        // a string; every other field is unchanged.
        return deck.copy(
            newDeckId.toString(), deck.name, deck.description, deck.collectionMode, deck.main, deck.side,
            deck.extra, deck.masterCardId, deck.tags, deck.errors, deck.format, deck.createdAt, deck.updatedAt
        )
    }

    abstract fun deleteDeck(deckId: Long)

    abstract suspend fun getDeckByName(name: String): DeckEntity?

    open suspend fun addCardsToDeck(
        deckId: Long,
        zone: DeckSection,
        cards: List<Card>,
    ) {
        // Joins are looked up per card after the previous card's write, so a list with card A
        // twice inserts A with count 1, then raises it to 2.
        cards.forEach { card ->
            saveCard(card = card)

            val existing = findCardJoin(deckId, card.cardId, zone)
            if (existing != null) {
                existing.count = existing.count.inc()
                updateCardJoin(existing)
            } else {
                insertCardJoins(
                    listOf(
                        DeckCardJoin(
                            deckId = deckId,
                            cardId = card.cardId,
                            deckType = zone,
                            count = 1
                        )
                    )
                )
            }
        }
        // Called once after the loop, even when the list is empty.
        touchDeck(deckId)
    }

    /**
     * Single-card form of addCardsToDeck: the count goes up by one, or a new row with count 1 is
     * inserted.
     */
    open suspend fun addCardToDeck(deckId: Long, zone: DeckSection, card: Card) {
        saveCard(card = card)

        val existing = findCardJoin(deckId, card.cardId, zone)
        if (existing != null) {
            existing.count = existing.count.inc()
            updateCardJoin(existing)
        } else {
            insertCardJoins(
                listOf(
                    DeckCardJoin(
                        deckId = deckId,
                        cardId = card.cardId,
                        deckType = zone,
                        count = 1
                    )
                )
            )
        }
        touchDeck(deckId)
    }


    /**
     * Adds one copy of the same card to the given section of every deck listed, touching each deck
     * after its own write.
     */
    open suspend fun setDeckCards(
        card: Card,
        section: DeckSection,
        decks: List<Deck>,
    ) {
        decks.forEach { deck ->
            // 1. add to the pool
            saveCard(card = card)

            // 2. always move forward with the deck
            val existing = findCardJoin(deck.id.toLong(), card.cardId, section)

            if (existing != null) {
                existing.count = existing.count.inc()
                updateCardJoin(existing)
            } else {
                insertCardJoins(
                    listOf(
                        DeckCardJoin(
                            deckId = deck.id.toLong(),
                            cardId = card.cardId,
                            deckType = section,
                            count = 1
                        )
                    )
                )
            }
            touchDeck(deck.id.toLong())
        }
    }

    open suspend fun addTagToDeck(
        deckId: Long,
        tag: String,
    ): Int {
        val deck = getDeck(deckId)
        // A null tag string counts as no tags; the new tag is appended before condensing.
        val updatedTags = (deck.tags?.splitIntoTags() ?: emptyList()) + tag
        val condensed = updatedTags.condenseTags()
        return updateTags(deckId, condensed)
    }

    abstract suspend fun updateTags(deckId: Long, tags: String): Int

    abstract suspend fun updateDescription(deckId: Long, description: String): Int

    open suspend fun removeTag(
        deckId: Long,
        tag: String,
    ): Int {
        val deck = getDeck(deckId)
        // List minus removes only the first matching tag, so a tag stored twice leaves one copy.
        val updatedTags = (deck.tags?.splitIntoTags() ?: emptyList()) - tag
        val condensed = updatedTags.condenseTags()
        return updateTags(deckId, condensed)
    }

    /**
     * Takes every copy of the cards with this name out of the deck, in all sections; returns how
     * many sections held one.
     */
    open suspend fun removeCardFromDecksByName(deckId: Long, name: String): Int {
        val stacks = getStackedCards(deckId).filter { it.card.card.name == name }
        // The join is rebuilt from the stack's own fields, so the whole row is deleted whatever
        // its count.
        stacks.forEach { deleteCardJoin(DeckCardJoin(deckId, it.card.card.id, it.deckType, it.count)) }
        // The deck is touched only when at least one section matched the name.
        if (stacks.isNotEmpty()) touchDeck(deckId)
        return stacks.size
    }

    abstract fun clearDecks()

    suspend fun saveCard(card: Card) {
        val id = insertCard(card = card.toEntity())
        // A non-positive id from insertCard means no new card row was written, so images and sets
        // are then skipped.
        if (id <= 0) return
        val images = card.toImageEntities()
        val sets = card.toCardSetEntities()
        insertCardImages(images = images)
        insertCardSets(sets = sets)
    }

    abstract suspend fun updateCollectionMode(deckId: Long, collectionMode: Boolean): Int
}
