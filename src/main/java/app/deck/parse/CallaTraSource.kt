package app.deck.parse

import app.share.Result2
import deck.Deck
import deck.ProDeck

/**
 * Decks from deck files (#main, #extra and !side sections of card ids): one fetched from its URL,
 * or one given as text.
 */
interface CallaTraSource {
    suspend fun fetchCallaTra(url: String): Result2<ProDeck>

    suspend fun parse(text: String): Result2<Deck>
}
