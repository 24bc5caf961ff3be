/*
 * Builders shared by the deck tests. card fills every other field with fixed values, so cards
 * differ only in id, type, TCG ban status and format list, and each is named "Card <id>". deck
 * wraps the sections in a deck with a fixed id, name and timestamps, so two decks built from equal
 * lists are equal.
 */
package deck.validation

import app.cards.Card
import app.cards.CardExpansion
import com.fenbevex.model.BanStatus
import com.fenbevex.model.Race
import com.fenbevex.model.Type
import deck.Deck
import deck.format.CardFormat
import org.threeten.bp.LocalDateTime

/** Cards and decks the rule tests build on. */
fun card(
    id: Long,
    type: Type = Type.EFFECT_MONSTER,
    tcg: BanStatus = BanStatus.NONE,
    formats: List<String>? = listOf("TCG", "OCG"),
) = Card(
    id, "Card $id", type, "", Race.DRAGON,
    listOf(CardExpansion("Set", "SET-$id", "Rare", "1.00")),
    listOf(Card.Image2(id, "small", "large")),
    Card.Pricing(1.0, 2.0, null, 0.0, 0.0),
    Card.BanList2(tcg, BanStatus.NONE, BanStatus.NONE),
    1000, 1000, 4, null, null, null, null, null, emptyList(),
    Card.MiscInfo2(null, null, null, null, formats, null, null, null, null, null),
)

fun deck(
    main: List<Card>,
    extra: List<Card> = emptyList(),
    side: List<Card> = emptyList(),
    format: CardFormat = CardFormat.TCG,
): Deck {
    // A fixed time rather than now, so decks compare equal in round-trip tests.
    val at = LocalDateTime.of(2024, 1, 2, 3, 4)
    // The Deck constructor takes side before extra, the reverse of this function's parameter
    // order.
    return Deck("1", "Deck", null, false, main, side, extra, null, emptyList(), emptyList(), format, at, at)
}

/**
 * Consecutive ids, so no card repeats: mainOf(3, first = 5) gives Card 5, Card 6 and Card 7.
 */
fun mainOf(count: Int, first: Long = 1) = (first until first + count).map { card(it) }
