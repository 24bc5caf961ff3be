/*
 * Implements CardDao by combining a remote card source with a local card repository. Searches, id
 * lookups and artwork lookups ask the network first and save what it returns into the local
 * repository. If the network call throws an IOException or a serialization exception, the error is
 * logged and the answer comes from the local repository instead. Card names work the other way
 * round: archetypeCache is read first, and the network is asked only when it is empty.
 */
package app.cache.factory

import app.cache2.ArchetypeCache
import app.cards.Card
import app.cards.Card.Image2
import app.cards.Filter
import app.cards.MarketPrice2
import app.cards.SimilarCard as SimilarCard2
import cardstore.CardDao
import app.events.Analytics
import app.events.ViewEvent
import logging.Logger2 as Logger
import app.pricing.PriceSource
import kotlinx.serialization.SerializationException as h_2
import java.io.IOException

class CardRepository(
    private val source: app.cards.remote.CardRepository,
    private val cache: app.repository.CardRepository,
    private val archetypeCache: ArchetypeCache,
    private val rarityCache: ArchetypeCache
) : CardDao {
    override suspend fun searchCards(
        query: String?,
        filter: Filter?
    ): List<Card> {
        // Only a non-null query is tracked; a null query still runs the search.
        if (query != null) {
            Analytics.track(ViewEvent.Search(query))
        }
        try {
            val cards = source.searchCards(query, filter)
            Logger.e("Search Results: ${cards.size}")
            // Results are stored before returning so a later failed network call can still answer
            // from the local repository.
            cache.saveCards(cards)
            return cards
        } catch (e: IOException) {
            Logger.d(e, "Error searching for network cards")
        } catch (e: h_2) {
            Logger.d(e, "Error de-serializing network response")
        }
        // Reached only after one of the two caught failures; other exception types propagate to
        // the caller.
        return cache.searchCards(query, filter)
    }

    override suspend fun getCardNames(): List<String> {
        val cached = archetypeCache.getNames()
        // An empty cached list counts as a miss, so if the source also returns nothing, every call
        // goes back to the network.
        return if (cached.isNotEmpty()) {
            cached
        } else {
            val cards = source.getSetNames()
            archetypeCache.replaceNames(cards)
            cards
        }
    }

    override suspend fun getCardsByIds(ids: Set<Long>): List<Card> {
        val cachedCards = cache.getCardsByIds(ids)
        // Only ids that are not in the cache yet are fetched from the network
        val missingIds = ids.filter { id ->
            cachedCards.none { it.cardId == id }
        }
        if (missingIds.isEmpty()) {
            return cachedCards
        }
        try {
            val cards = source.getCardsByIds(missingIds.toSet())
            cache.saveCards(cards)
            // Fetched cards come first, then cached ones, not in id order: for ids {1,2,3} with 2
            // cached, only {1,3} are fetched and the list ends with card 2.
            return cards.plus(cachedCards)
        } catch (e: IOException) {
            Logger.d(e, "Error fetching network cards")
        } catch (e: h_2) {
            Logger.d(e, "Error de-serializing network response")
        }
        // On failure the result holds only the cards that were already cached.
        return cachedCards
    }

    override suspend fun findEntries(name: String, source: PriceSource): List<MarketPrice2> {
        // There is no try/catch here, so network and parsing errors reach the caller.
        return this.source.getMarketPrices(name, source)
    }

    override suspend fun getById(id: Long): Card? {
        try {
            // The network is asked even when the card is cached; the local repository is read only
            // after a failure.
            val card = source.getCardsByIds(setOf(id)).firstOrNull()
            if (card != null) {
                cache.saveCards(listOf(card))
            }
            return card
        } catch (e: IOException) {
            Logger.d(e, "Error fetching network cards")
        } catch (e: h_2) {
            Logger.d(e, "Error de-serializing network response")
        }
        return cache.getCardsByIds(setOf(id)).firstOrNull()
    }

    override suspend fun findTags(name: String, description: String?): List<SimilarCard2> {
        try {
            // Only IOException is caught here; serialization errors propagate.
            return source.getSimilarCards(name, description)
        } catch (e: IOException) {
            Logger.d(e, "Error finding similar cards to '$name, desc: $description'")
        }
        return emptyList()
    }

    override suspend fun findByCodeAndId(code: String?, id: Long?): List<Card> {
        try {
            val counters = source.getCounterCards(code, id)
            if (counters.isEmpty()) {
                return emptyList()
            }
            val ids = counters.map { it.id }.toSet()
            // getCardsByIds catches its own network failures, so cached counter cards are still
            // returned when fetching fails.
            return getCardsByIds(ids)
        } catch (e: IOException) {
            Logger.d(e, "Error finding counter cards for '$code, id: $id'")
        }
        return emptyList()
    }

    override suspend fun getSummaries(name: String): List<Image2> {
        try {
            val image = source.getCardByName(name)
            if (image != null) {
                cache.saveCards(listOf(image))
                return image.images
            }
            // When the source finds no card and throws nothing, the name is looked up in the local
            // repository with getCardByCode.
            return cache.getCardByCode(name)?.images.orEmpty()
        } catch (e: IOException) {
            Logger.d(e, "Error fetching alternate artworks for '$name'")
        } catch (e: h_2) {
            Logger.d(e, "Error deserializing alternate artworks for '$name'")
        }
        return cache.getCardByCode(name)?.images.orEmpty()
    }
}
