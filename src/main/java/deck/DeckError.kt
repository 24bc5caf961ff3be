package deck

import deck.format.ValidationError

/**
 * A deck that carries the errors its rules found.
 */
interface DeckError {
    val errors: List<ValidationError>
}
