/*
 * Builds a DeckModel from the local database, not Firestore, using the deck row and its
 * stacked-card rows.
 */
package app.data

import deck.format.DeckSection
import mapping.toDeckModel

class DeckWithCardsLoader(
    private val repository: DeckRepository,
    private val deckId: String
) {
    suspend operator fun invoke(): DeckModel {
        // deckId must be numeric; toLong throws NumberFormatException otherwise.
        val deckEntity = repository.database.deckDao().getDeck(deckId.toLong())
        val deckStackedCardsEntities = repository.database.deckDao().getStackedCards(deckId.toLong())

        // DeckSection has exactly these three values, so every stacked-card row lands in exactly
        // one of the three lists.
        val mainCards = deckStackedCardsEntities.filter { it.deckType == DeckSection.MAIN }
        val extraCards = deckStackedCardsEntities.filter { it.deckType == DeckSection.EXTRA }
        val sideCards = deckStackedCardsEntities.filter { it.deckType == DeckSection.SIDE }

        return deckEntity.toDeckModel(mainCards, extraCards, sideCards)
    }
}
