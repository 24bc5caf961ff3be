package app.deck.parse

import callatra.CardPackage

/**
 * The deck file parser under the object name its callers use.
 */
object DeckParser {
    fun parseDeck(content: String): CardPackage = app.deck.parse.parseDeck(content)
}
