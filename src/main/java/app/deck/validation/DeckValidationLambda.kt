/*
 * Gets a deck from the card store's getRandomCard and returns it normalized by the service's
 * validator.
 */
package app.deck.validation

import app.data.CardStore
import deck.Deck

class DeckValidationLambda(
    val validationService: DeckRepositoryImpl,
) {
    suspend operator fun invoke(source: CardStore): Deck {
        val deck: Deck = (source.getRandomCard())
        return validationService.validator.normalize(deck)
    }
}
