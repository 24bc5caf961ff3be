package app.exceptions

import deck.Deck2

/**
 * Thrown where a deck with validation errors is to be exported or published.
 */
class DeckValidationException(val deck: Deck2) : IllegalStateException("The deck ${deck.name} has validation errors")
