/*
 * Turns deck files into Deck values. fetchCallaTra downloads the text on the network dispatcher
 * and wraps it in a ProDeck, while parse takes the text directly. Both go through read, which
 * parses the sections and resolves all card ids with one DAO lookup. Any exception on either path
 * comes back as a Result2 failure.
 */
package app.deck.parse

import app.dispatch.AppDispatchers
import app.share.Result2
import cardstore.CardDao
import deck.Deck
import deck.ProDeck
import deck.format.CardFormat
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.threeten.bp.LocalDateTime

/**
 * Reads deck files into decks, each id looked up among the cards (ids of unknown cards are left
 * out): a file downloaded from its URL becomes a pro deck linked to it, a given text an unsaved
 * deck.
 */
class DeckTextSource(
    private val cards: CardDao,
    private val dispatchers: AppDispatchers,
    private val client: OkHttpClient = OkHttpClient(),
) : CallaTraSource {

    override suspend fun fetchCallaTra(url: String): Result2<ProDeck> = try {
        val text = withContext(dispatchers.networkDispatcher) {
            // use closes the response on every path, including the throw for a non-success status.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Deck file request failed with HTTP ${response.code}")
                response.body!!.string()
            }
        }
        val deck = read(text)
        // The URL serves as both id and link, and the name is its last path segment after trailing
        // slashes are trimmed: ".../decks/blue/" gives "blue".
        Result2.success(
            ProDeck(url, url.trimEnd('/').substringAfterLast('/'), null, false, deck.main, deck.side, deck.extra, null,
                emptyList(), emptyList(), CardFormat.TCG, deck.createdAt, deck.updatedAt, null, null, null, url)
        )
    } catch (e: Exception) {
        Result2.failure(e)
    }

    override suspend fun parse(text: String): Result2<Deck> = try {
        Result2.success(read(text))
    } catch (e: Exception) {
        Result2.failure(e)
    }

    private suspend fun read(text: String): Deck {
        val cardPackage = parseDeck(text)
        // One lookup covers all sections. mapNotNull below keeps each section's order and repeated
        // ids, so three copies stay three, and drops ids with no match.
        val known = cards.getCardsByIds((cardPackage.main + cardPackage.extra + cardPackage.side).toSet()).associateBy { it.cardId }
        val now = LocalDateTime.now()
        // Every read gets a fresh random id and an empty name, and its creation and update times
        // are the same moment.
        return Deck(
            id = UUID.randomUUID().toString(),
            name = "",
            description = null,
            collectionMode = false,
            main = cardPackage.main.mapNotNull(known::get),
            side = cardPackage.side.mapNotNull(known::get),
            extra = cardPackage.extra.mapNotNull(known::get),
            masterCardId = null,
            tags = emptyList(),
            errors = emptyList(),
            createdAt = now,
            updatedAt = now,
        )
    }
}
