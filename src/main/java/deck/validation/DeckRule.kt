package deck.validation

import deck.Deck
import deck.format.ValidationError

/**
 * One rule a deck is checked against; it lists what the deck breaks.
 */
interface DeckRule {
    fun validate(deck: Deck): List<ValidationError>
}
