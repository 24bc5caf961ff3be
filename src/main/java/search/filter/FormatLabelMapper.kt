package search.filter

import deck.format.CardFormat

/**
 * Formats other than SPEED_DUEL, GOAT and OCG_GOAT map to an empty label.
 */
object FormatLabelMapper : (CardFormat) -> String {
    override fun invoke(format: CardFormat): String {
        return when (format) {
            CardFormat.SPEED_DUEL -> "Speed Duel"
            CardFormat.GOAT -> "GOAT"
            CardFormat.OCG_GOAT -> "OCG GOAT"
            else -> ""
        }
    }
}
