/*
 * Checks how many cards each part of a deck holds against ranges that depend on the deck's format.
 * The top-level validate picks one of two rule sets by format, and each set runs its main, extra
 * and side rules in that order and concatenates their results. Every rule counts its part,
 * compares the count with an inclusive range and, when outside it, emits one ValidationError whose
 * message carries the range bounds and whose flag is true only when the count exceeds the upper
 * bound.
 */
package deck.validation

import app.cards.Card
import app.share.buildErrors
import com.fenbevex.app.R
import com.fenbevex.model.Type
import deck.Deck
import deck.format.CardFormat
import deck.format.ValidationError

object DeckSizeValidator : DeckRule {
    /**
     * The when yields a function reference rather than a result, and it is then invoked on the
     * deck; every format other than SPEED_DUEL falls back to the main rule set.
     */
    override fun validate(deck: Deck): List<ValidationError> = when (deck.format) {
        CardFormat.SPEED_DUEL -> SizeRuleSet.SpeedDuelSizeRuleSet::validate
        else -> SizeRuleSet.MainSizeRuleSet::validate
    }.invoke(deck)

    sealed class SizeRule(
        private val allowedRange: IntRange,
        private val countFunction: (Deck) -> Int,
        private val messageId: () -> Int
    ) : DeckRule {
        // countFunction runs twice on a failing deck, once for the range test and once for the
        // flag. For example, in a speed duel, 32 counted main cards fall outside 20..30 and 32 >
        // 30 gives true, while 18 gives false.
        override fun validate(deck: Deck): List<ValidationError> = buildErrors {
            // Too many cards is an error, too few only a warning
            if (countFunction(deck) !in allowedRange) add(
                ValidationError(
                    ValidationError.Message.ResourceMessage(
                        messageId.invoke(),
                        allowedRange.first.toString(),
                        allowedRange.last.toString()
                    ),
                    countFunction(deck) > allowedRange.last
                )
            )
        }

        // With the default filter every main-deck card is counted.
        class MainSizeRule(range: IntRange, filter: (Card) -> Boolean = { true }) :
            SizeRule(range, MainFilteredCount(filter), MainSizeMessage)

        class SideSizeRule(range: IntRange) : SizeRule(range, SideDeckCount, SideSizeMessage)
        class ExtraSizeRule(range: IntRange) : SizeRule(range, ExtraDeckCount, ExtraSizeMessage)

        private class MainFilteredCount(private val filter: (Card) -> Boolean) : (Deck) -> Int {
            override fun invoke(deck: Deck) = deck.main.filter(filter).size
        }

        private object SideDeckCount : (Deck) -> Int {
            override fun invoke(deck: Deck) = deck.side.size
        }

        private object ExtraDeckCount : (Deck) -> Int {
            override fun invoke(deck: Deck) = deck.extra.size
        }

        // Resource ids are supplied through lambdas, so they are read only when a message is
        // built.
        private object MainSizeMessage : () -> Int {
            override fun invoke() = R.string.error_size_validation_main
        }

        private object SideSizeMessage : () -> Int {
            override fun invoke() = R.string.error_size_validation_side
        }

        private object ExtraSizeMessage : () -> Int {
            override fun invoke() = R.string.error_size_validation_extra
        }
    }

    sealed class SizeRuleSet(private val rules: Array<SizeRule>) : DeckRule {
        override fun validate(deck: Deck): List<ValidationError> = buildErrors {
            addAll(rules.flatMap { it.validate(deck) })
        }

        /**
         * Ranges are inclusive, so 40 and 60 main cards both pass while 0..15 lets the extra and
         * side decks be empty.
         */
        object MainSizeRuleSet : SizeRuleSet(
            arrayOf(
                SizeRule.MainSizeRule(40..60),
                SizeRule.ExtraSizeRule(0..15),
                SizeRule.SideSizeRule(0..15)
            )
        )

        // Skill cards do not count towards the main deck size in speed duels
        object SpeedDuelSizeRuleSet : SizeRuleSet(
            arrayOf(
                SizeRule.MainSizeRule(20..30) { it.cardType != Type.SKILL_CARD },
                SizeRule.ExtraSizeRule(0..5),
                SizeRule.SideSizeRule(0..15)
            )
        )
    }
}
