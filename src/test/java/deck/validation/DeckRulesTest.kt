/*
 * Plain JVM tests of the deck validators DeckSizeValidator, DeckTypeValidator, DeckLegality and
 * FormatRules, run on decks built with the card, deck and mainOf helpers. Each validator returns a
 * list of ValidationError. The tests compare the string-resource ids of the messages in order, and
 * where it matters whether an error is blocking. No Android runner is used, so only resource ids
 * are compared, never resolved text.
 */
package deck.validation

import com.fenbevex.app.R
import com.fenbevex.model.BanStatus
import com.fenbevex.model.Type
import deck.format.CardFormat
import deck.format.ValidationError
import deck.format.ValidationError.Message.ResourceMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DeckRulesTest {
    /**
     * Casts every message to ResourceMessage, so any other message kind would fail the test with a
     * ClassCastException.
     */
    private fun List<ValidationError>.resIds() = map { (it.message as ResourceMessage).resId }

    @Test
    fun mainDeckSizeWarnsBelowAndBlocksAbove() {
        // 40 distinct main cards pass; 39 give a single non-blocking warning; 61 give a single
        // blocking error.
        assertTrue(DeckSizeValidator.validate(deck(mainOf(40))).isEmpty())
        val short = DeckSizeValidator.validate(deck(mainOf(39))).single()
        assertEquals(R.string.error_size_validation_main, (short.message as ResourceMessage).resId)
        assertEquals(false, short.isBlocking)
        assertEquals(true, DeckSizeValidator.validate(deck(mainOf(61))).single().isBlocking)
    }

    @Test
    fun speedDuelSizesLeaveSkillCardsOut() {
        // 20 main cards plus a skill card give no error in Speed Duel, so the skill card is not
        // counted.
        val main = mainOf(20) + card(99, Type.SKILL_CARD)
        assertTrue(DeckSizeValidator.validate(deck(main, format = CardFormat.SPEED_DUEL)).isEmpty())
        // Ids 100 to 105 keep these extra cards apart from main ids 1 to 20. Six extra cards are
        // expected to give only the extra-size error.
        val extra = mainOf(6, first = 100)
        assertEquals(
            listOf(R.string.error_size_validation_extra),
            DeckSizeValidator.validate(deck(main, extra, format = CardFormat.SPEED_DUEL)).resIds(),
        )
    }

    @Test
    fun sectionsRejectCardsOfTheOtherSection() {
        // A fusion monster in main and a spell in extra are expected to give the main error first,
        // then the extra error, both blocking.
        val errors = DeckTypeValidator.validate(
            deck(mainOf(39) + card(50, Type.FUSION_MONSTER), extra = listOf(card(60, Type.SPELL_CARD)))
        )
        assertEquals(listOf(R.string.error_type_validation_main, R.string.error_type_validation_extra), errors.resIds())
        assertTrue(errors.all { it.isBlocking })
    }

    @Test
    fun copyLimitsFollowTheBanListOfTheFormat() {
        // Three copies of card 7 pass alone; a fourth copy in the side deck fails, because main
        // and side count together.
        val four = List(3) { card(7) }
        assertTrue(DeckLegality.validate(deck(four, side = listOf())).isEmpty())
        // Main and side count together
        assertEquals(listOf(R.string.error_copies_validation), DeckLegality.validate(deck(four, side = listOf(card(7)))).resIds())
        val limited = List(2) { card(8, tcg = BanStatus.LIMITED) }
        // Two copies of a card limited only on the TCG list fail under the default TCG format. The
        // helper sets the other two ban statuses to NONE, so OCG accepts them.
        assertEquals(listOf(R.string.error_copies_validation), DeckLegality.validate(deck(limited)).resIds())
        // The OCG list has no limit on it
        assertTrue(DeckLegality.validate(deck(limited, format = CardFormat.OCG)).isEmpty())
        val banned = listOf(card(9, tcg = BanStatus.BANNED))
        // A single banned copy gets its own banned message, not the copy-count message.
        assertEquals(listOf(R.string.error_copies_validation_banned), DeckLegality.validate(deck(banned)).resIds())
        assertEquals(
            listOf(R.string.error_copies_validation),
            DeckLegality.validate(deck(List(2) { card(10) }, format = CardFormat.HIGHLANDER)).resIds(),
        )
    }

    @Test
    fun formatRulesCheckEachCardsFormats() {
        val rush = card(11, formats = listOf("Rush Duel"))
        // A card listing only "Rush Duel" fails in a TCG deck, while the helper's default TCG and
        // OCG list passes.
        assertEquals(listOf(R.string.error_format_validation_rush_duel), FormatRules.validate(deck(listOf(rush, card(12)))).resIds())
        val goat = card(13, formats = listOf("GOAT"))
        assertEquals(
            listOf(R.string.error_format_validation_goat),
            FormatRules.validate(deck(listOf(goat, card(14, formats = null)), format = CardFormat.GOAT)).resIds(),
        )
        // Neither card lists Speed Duel, so each gives one error: two in all.
        assertEquals(2, FormatRules.validate(deck(listOf(goat, card(14)), format = CardFormat.SPEED_DUEL)).size)
        // Unrestricted accepts even a Rush Duel card.
        assertTrue(FormatRules.validate(deck(listOf(rush), format = CardFormat.UNRESTRICTED)).isEmpty())
    }
}
