/*
 * Checks that every card in the main and extra decks has a type allowed in that part, reporting
 * one error per offending entry. The top-level validate chooses the main-deck validator by format
 * and always adds the shared extra-deck validator, with main-deck errors listed before extra-deck
 * errors. Each validator is a fixed object combining an allowed-type array, a selector for the
 * deck part and a message builder, and the shared validate loop in the sealed base class applies
 * them. The side deck is not checked by any validator here.
 */
package deck.validation

import app.cards.Card
import app.extensions.stack
import app.share.addError
import app.share.buildErrors
import com.fenbevex.app.R
import com.fenbevex.model.Type
import deck.Deck
import deck.format.CardFormat
import deck.format.ValidationError

/**
 * Only SPEED_DUEL gets its own main-deck list; any other format uses MainDeckTypeValidator.
 */
object DeckTypeValidator : DeckRule {
    override fun validate(deck: Deck): List<ValidationError> = when (deck.format) {
        CardFormat.SPEED_DUEL -> buildErrors {
            addAll(AbstractDeckTypeValidator.SpeedDuelMainDeckTypeValidator.validate(deck))
            addAll(AbstractDeckTypeValidator.ExtraDeckTypeValidator.validate(deck))
        }
        else -> buildErrors {
            addAll(AbstractDeckTypeValidator.MainDeckTypeValidator.validate(deck))
            addAll(AbstractDeckTypeValidator.ExtraDeckTypeValidator.validate(deck))
        }
    }

    /**
     * cards picks which part of the deck is inspected, and message builds the error text from the
     * offending card's name and type key.
     */
    sealed class AbstractDeckTypeValidator(
        private val allowedTypes: Array<Type>,
        private val cards: (Deck) -> List<Card>,
        private val message: (Card) -> ValidationError.Message.ResourceMessage
    ) : DeckRule {
        // Reports every stacked card whose type is not allowed in this part of the deck
        override fun validate(deck: Deck): List<ValidationError> = buildErrors {
            // The loop walks the entries returned by stack() rather than the raw list, so the
            // number of reports follows the entries of that result, and each entry reaches its
            // card through .card.
            for (card in cards(deck).stack()) {
                if (card.card.cardType !in allowedTypes) {
                    // true is passed for every report, so a wrong type is never downgraded the way
                    // a too-small deck is in the size rules.
                    addError(true, message(card.card))
                }
            }
        }

        /**
         * Type.UNKNOWN is allowed here, so a card with an unknown type passes the main-deck check
         * but would fail in the extra deck, whose list lacks it.
         */
        object MainDeckTypeValidator : AbstractDeckTypeValidator(
            allowedTypes = arrayOf(
                Type.EFFECT_MONSTER,
                Type.FLIP_EFFECT_MONSTER,
                Type.FLIP_TUNER_EFFECT_MONSTER,
                Type.RITUAL_EFFECT_MONSTER,
                Type.RITUAL_MONSTER,
                Type.GEMINI_MONSTER,
                Type.NORMAL_MONSTER,
                Type.NORMAL_TUNER_MONSTER,
                Type.PENDULUM_EFFECT_MONSTER,
                Type.PENDULUM_FLIP_EFFECT_MONSTER,
                Type.PENDULUM_NORMAL_MONSTER,
                Type.PENDULUM_TUNER_EFFECT_MONSTER,
                Type.SPELL_CARD,
                Type.SPIRIT_MONSTER,
                Type.TOON_MONSTER,
                Type.TRAP_CARD,
                Type.TUNER_MONSTER,
                Type.UNION_EFFECT_MONSTER,
                Type.UNION_TUNER_EFFECT_MONSTER,
                Type.UNKNOWN
            ),
            cards = { it.main },
            message = {
                ValidationError.Message.ResourceMessage(
                    R.string.error_type_validation_main,
                    it.cardName,
                    it.cardType.key
                )
            }
        )

        /**
         * Compared with the main list this one drops both ritual types and adds SKILL_CARD, so a
         * ritual monster in a speed duel main deck is reported, while skill cards pass.
         */
        object SpeedDuelMainDeckTypeValidator : AbstractDeckTypeValidator(
            allowedTypes = arrayOf(
                Type.EFFECT_MONSTER,
                Type.FLIP_EFFECT_MONSTER,
                Type.FLIP_TUNER_EFFECT_MONSTER,
                Type.GEMINI_MONSTER,
                Type.NORMAL_MONSTER,
                Type.NORMAL_TUNER_MONSTER,
                Type.PENDULUM_EFFECT_MONSTER,
                Type.PENDULUM_FLIP_EFFECT_MONSTER,
                Type.PENDULUM_NORMAL_MONSTER,
                Type.PENDULUM_TUNER_EFFECT_MONSTER,
                Type.SKILL_CARD,
                Type.SPELL_CARD,
                Type.SPIRIT_MONSTER,
                Type.TOON_MONSTER,
                Type.TRAP_CARD,
                Type.TUNER_MONSTER,
                Type.UNION_EFFECT_MONSTER,
                Type.UNION_TUNER_EFFECT_MONSTER,
                Type.UNKNOWN
            ),
            cards = { it.main },
            message = {
                ValidationError.Message.ResourceMessage(
                    R.string.error_type_validation_main,
                    it.cardName,
                    it.cardType.key
                )
            }
        )

        /**
         * Only these eight types pass; spells, traps, main-deck monsters, skill cards and UNKNOWN
         * all produce an error_type_validation_extra message for the extra deck.
         */
        object ExtraDeckTypeValidator : AbstractDeckTypeValidator(
            allowedTypes = arrayOf(
                Type.FUSION_MONSTER,
                Type.LINK_MONSTER,
                Type.PENDULUM_EFFECT_FUSION_MONSTER,
                Type.SYNCHRO_MONSTER,
                Type.SYNCHRO_PENDULUM_EFFECT_MONSTER,
                Type.SYNCHRO_TUNER_MONSTER,
                Type.XYZ_MONSTER,
                Type.XYZ_PENDULUM_EFFECT_MONSTER
            ),
            cards = { it.extra },
            message = {
                ValidationError.Message.ResourceMessage(
                    R.string.error_type_validation_extra,
                    it.cardName,
                    it.cardType.key
                )
            }
        )
    }
}
