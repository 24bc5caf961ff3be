package exports

import app.share.Result2
import deck.Deck
import model2.Content
import model2.NavTarget

/**
 * Turns a deck into what the chosen target shares: a file, a link or a text.
 */
interface DeckExportService {
    suspend fun export(deck: Deck, target: NavTarget): Result2<Content>
}
