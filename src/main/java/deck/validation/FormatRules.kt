package deck.validation

import app.cards.Card
import app.extensions.stack
import app.share.addError
import app.share.buildErrors
import com.fenbevex.app.R
import deck.Deck
import deck.format.CardFormat
import deck.format.ValidationError
import deck.format.ValidationError.Message.ResourceMessage

object FormatRules : DeckRule {
    override fun validate(deck: Deck): List<ValidationError> {
        // OCG, TCG and Highlander all use the same check, which reports any card whose formats list
        // "Rush Duel".
        return when (deck.format) {
            CardFormat.OCG,
            CardFormat.TCG,
            CardFormat.HIGHLANDER,
            -> BannedNamesRule.RushDuelRule.validate(deck)

            CardFormat.SPEED_DUEL -> ContainsNameRule.SpeedDuelRule.validate(deck)
            CardFormat.GOAT -> ContainsNameRule.GoatRule.validate(deck)
            CardFormat.OCG_GOAT -> ContainsNameRule.OcgGoatRule.validate(deck)
            else-> emptyList()
        }
    }

    // Reports every card whose formats include one of the names
    sealed class BannedNamesRule(
        private val names: Array<String>,
        private val errorFactory: (Card) -> ResourceMessage,
    ) : DeckRule {
        override fun validate(deck: Deck): List<ValidationError> {
            return buildErrors {
                deck.getAllCards()
                    .stack()
                    .forEach { stack ->
                        val formats = stack.card.miscInfo?.formats
                        // Names match whole and ignore case; a card with no misc info or no
                        // formats is never reported here.
                        if (formats?.any { format -> names.any { it.equals(format, ignoreCase = true) } } == true) {
                            addError(
                                isBlocking = true,
                                errorFactory(stack.card),
                            )
                        }
                    }
            }
        }

        object RushDuelRule : BannedNamesRule(
            names = arrayOf("Rush Duel"),
            errorFactory = { card -> ResourceMessage(R.string.error_format_validation_rush_duel, card.cardName) },
        )
    }

    // Reports every card whose formats include none of the names, also when it has no formats
    sealed class ContainsNameRule(
        private val names: Array<String>,
        private val errorFactory: (Card) -> ResourceMessage,
    ) : DeckRule {
        override fun validate(deck: Deck): List<ValidationError> {
            return buildErrors {
                deck.getAllCards().stack()
                    .forEach { stack ->
                        val formats = stack.card.miscInfo?.formats
                        // Because of "!= false", a card with no misc info, null formats or
                        // an empty formats list is reported, as is one missing the name.
                        if (formats?.none { format -> names.any { it.equals(format, ignoreCase = true) } } != false) {
                            addError(
                                isBlocking = true,
                                errorFactory(stack.card),
                            )
                        }
                    }
            }
        }

        object SpeedDuelRule : ContainsNameRule(
            names = arrayOf("Speed Duel"),
            errorFactory = { card -> ResourceMessage(R.string.error_format_validation_speed_duel, card.cardName) },
        )

        /**
         * Matching is exact, so a card listed only as "OCG GOAT" fails this rule, and one listed
         * only as "GOAT" fails the OCG GOAT rule.
         */
        object GoatRule : ContainsNameRule(
            names = arrayOf("GOAT"),
            errorFactory = { card -> ResourceMessage(R.string.error_format_validation_goat, card.cardName) },
        )

        object OcgGoatRule : ContainsNameRule(
            names = arrayOf("OCG GOAT"),
            errorFactory = { card -> ResourceMessage(R.string.error_format_validation_ocg_goat, card.cardName) },
        )
    }
}
