package app.deck.parse

import app.share.Result2
import deck.Deck
import deck.ProDeck

/**
 * Decks from deck files (#main, #extra and !side sections of card ids): a pro deck read from its
 * article page and the deck file it links, or a deck given as text.
 */
interface CallaTraSource {
    suspend fun fetchCallaTra(url: String): Result2<ProDeck>

    suspend fun parse(text: String): Result2<Deck>
}
