package deck.validation

import app.cards.Card
import app.extensions.toStackList
import app.share.addError
import app.share.buildErrors
import com.fenbevex.app.R
import deck.Deck
import deck.Deck2
import deck.format.DuelFormat
import deck.format.ValidationError
import deck.format.ValidationError.Error.ResourceMessage

object FormatRules : DeckRule {
    override fun rulesFor(deck: Deck): List<ValidationError> {
        // OCG, TCG and Rush all use the same check, which reports any card whose formats list
        // "Rush Duel".
        return when (deck.format) {
            DuelFormat.OCG,
            DuelFormat.TCG,
            DuelFormat.RUSH,
            -> BannedNamesRule.RushDuelRule.rulesFor(deck)

            DuelFormat.SPEED -> ContainsNameRule.SpeedDuelRule.rulesFor(deck)
            DuelFormat.GOAT -> ContainsNameRule.GoatRule.rulesFor(deck)
            DuelFormat.OCG_GOAT -> ContainsNameRule.OcgGoatRule.rulesFor(deck)
            else-> emptyList()
        }
    }

    // Reports every card whose formats include one of the names
    sealed class BannedNamesRule(
        private val names: Array<String>,
        private val errorFactory: (Card) -> ResourceMessage,
    ) : DeckRule {
        override fun rulesFor(deck: Deck): List<ValidationError> {
            return buildErrors {
                Deck2.from(deck)
                    .toStackList()
                    .forEach { stack ->
                        val formats = stack.card.misllaneous?.formats
                        // Names match whole and ignore case; a card with no misllaneous data or no
                        // formats is never reported here.
                        if (formats?.any { format -> names.any { it.equals(format, ignoreCase = true) } } == true) {
                            addError(
                                condition = true,
                                errorFactory(stack.card),
                            )
                        }
                    }
            }
        }

        object RushDuelRule : BannedNamesRule(
            names = arrayOf("Rush Duel"),
            errorFactory = { card -> ResourceMessage(R.string.error_format_validation_rush_duel, card.name) },
        )
    }

    // Reports every card whose formats include none of the names, also when it has no formats
    sealed class ContainsNameRule(
        private val names: Array<String>,
        private val errorFactory: (Card) -> ResourceMessage,
    ) : DeckRule {
        override fun rulesFor(deck: Deck): List<ValidationError> {
            return buildErrors {
                Deck2.from(deck).toStackList()
                    .forEach { stack ->
                        val formats = stack.card.misllaneous?.formats
                        // Because of "!= false", a card with no misllaneous data, null formats or
                        // an empty formats list is reported, as is one missing the name.
                        if (formats?.none { format -> names.any { it.equals(format, ignoreCase = true) } } != false) {
                            addError(
                                condition = true,
                                errorFactory(stack.card),
                            )
                        }
                    }
            }
        }

        object SpeedDuelRule : ContainsNameRule(
            names = arrayOf("Speed Duel"),
            errorFactory = { card -> ResourceMessage(R.string.error_format_validation_speed_duel, card.name) },
        )

        /**
         * Matching is exact, so a card listed only as "OCG GOAT" fails this rule, and one listed
         * only as "GOAT" fails the OCG GOAT rule.
         */
        object GoatRule : ContainsNameRule(
            names = arrayOf("GOAT"),
            errorFactory = { card -> ResourceMessage(R.string.error_format_validation_goat, card.name) },
        )

        object OcgGoatRule : ContainsNameRule(
            names = arrayOf("OCG GOAT"),
            errorFactory = { card -> ResourceMessage(R.string.error_format_validation_ocg_goat, card.name) },
        )
    }
}
