/*
 * Checks decks against a set of rules in two ways: buildSummary applies a pending card addition to
 * a copy and returns its first blocking error, while normalize stores every rule error on the deck
 * under a timing trace.
 */
package app.deck.validation

import app.data2.CardMapper
import app.di.UserPreferences
import app.share.Benchmark
import app.share.benchmark
import deck.Deck
import deck.format.Action
import deck.format.Action.CardAdded
import deck.format.CardFormat
import deck.format.DeckSection as CardZone
import deck.format.ValidationError
import deck.validation.DeckRule

class RuleBasedDeckValidator(
    val preferences: UserPreferences,
    val rules: Set<DeckRule>,
) : CardMapper {
    override fun buildSummary(
        deck: Deck,
        edit: Action,
    ): ValidationError? {
        // No error is reported for unrestricted decks, when hardDeckValidation is off, or for
        // edits other than CardAdded.
        if (deck.format == CardFormat.UNRESTRICTED || !preferences.hardDeckValidation || edit !is CardAdded) return null

        val errors = mutableListOf<ValidationError>()
        // Each rule gets a deck copy with the added card appended to the zone named by edit.type;
        // the original deck is not changed.
        rules.forEach { rule ->
            val updatedDeck =
                when (edit.type) {
                    CardZone.MAIN -> deck.copy(main = deck.main + edit.card)
                    CardZone.SIDE -> deck.copy(side = deck.side + edit.card)
                    CardZone.EXTRA -> deck.copy(extra = deck.extra + edit.card)
                }
            errors.addAll(rule.validate(updatedDeck))
        }
        // Validate the deck as it would be after the edit and report the first blocking error.
        return errors.firstOrNull { it.isBlocking }
    }

    override fun normalize(deck: Deck): Deck {
        // The trace is stopped in the also block, so both branches, including the unrestricted
        // one, end it.
        val trace = Benchmark.startTrace("Deck Validation")
        // Unrestricted decks come back unchanged, keeping whatever errors they already carry.
        return if (deck.format == CardFormat.UNRESTRICTED) {
            deck
        } else {
            val errors =
                benchmark("Validating Deck('${deck.name}')") {
                    // Collect every error reported by every rule.
                    rules.flatMap { it.validate(deck) }
                }
            // Replaces any earlier errors, so repeated normalizing doesn't accumulate
            // errors.
            deck.copy(errors = errors)
        }.also {
            trace.stop()
        }
    }
}
