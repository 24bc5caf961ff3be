/*
 * Fetches card data from a remote card API and turns the responses into the app's own card, price,
 * similar-card and counter-card models. Each method first switches to the network dispatcher with
 * withContext, so callers may call it from any coroutine context. Search, lookup by id and lookup
 * by name all go through api.getCards, with a builder block that sets only the query fields they
 * need.
 */
package app.cards.remote

import app.cards.CardFormat as Banlist
import app.cards.Card
import app.cards.CounterCard2
import app.cards.Filter
import app.cards.MarketPrice2
import app.cards.SimilarCard as SimilarCard2
import app.config.CardApi
import app.dispatch.AppDispatchers
import app.mapper.toModels
import app.pricing.PriceSource
import com.fenbevex.model.BanList
import kotlinx.coroutines.withContext

class CardRepositoryImpl(
    private val api: CardApi,
    private val dispatchers: AppDispatchers,
) : CardRepository {

    override suspend fun searchCards(cardName: String?, filter: Filter?): List<Card> = withContext(dispatchers.networkDispatcher) {
        val cards = api.getCards {
            fuzzyName = cardName

            // With no filter, only the part of the name is set from cardName.
            filter?.let {
                // Empty lists become null, so an empty selection leaves that query field unset
                // instead of setting it to an empty list.
                attributes = it.attributes.ifEmpty { null }
                types = it.types.ifEmpty { null }
                races = it.races.ifEmpty { null }
                cardSets = it.expansions.ifEmpty { null }
                atk = it.atk?.toQueryParam()
                def = it.defense?.toQueryParam()
                level = it.level?.toQueryParam()
                rank = it.rank?.toQueryParam()
                scale = it.scale?.toQueryParam()
                format = it.format?.label
                archetype = it.archetype
                sort = it.sort
                // Maps the app's format to the library BanList; NONE and a missing banlist both
                // leave banList null.
                banList = when (it.banlist) {
                    Banlist.TCG -> BanList.TCG
                    Banlist.OCG -> BanList.OCG
                    Banlist.GOAT -> BanList.GOAT
                    Banlist.NONE, null -> null
                }
            }
        }

        cards.toModels()
    }

    override suspend fun getSetNames(): List<String> = withContext(dispatchers.networkDispatcher) {
        api.getSetNames()
    }

    override suspend fun getCardsByIds(ids: Set<Long>): List<Card> = withContext(dispatchers.networkDispatcher) {
        api.getCards {
            // The ids go in one comma-separated field; for example, the set {3, 7} becomes "3,7".
            id = ids.joinToString(",", transform = LongToString)
        }.toModels()
    }

    override suspend fun getMarketPrices(name: String, source: PriceSource): List<MarketPrice2> = withContext(dispatchers.networkDispatcher) {
        // source.id picks the price source, and each setInfo entry becomes one MarketPrice2.
        val response = api.getCardCompare(cardName = name, price = source.id)
        response.setInfo.map {
            MarketPrice2(
                price = it.price,
                set = it.set,
                url = it.url,
                rarity = it.rarity,
                rarityShort = it.rarityShort,
            )
        }
    }

    override suspend fun getSimilarCards(name: String, id: String?): List<SimilarCard2> = withContext(dispatchers.networkDispatcher) {
        val response = api.getSimilarCards(name, id)
        response.map {
            SimilarCard2(
                id = it.id,
                name = it.name,
                img = it.img,
            )
        }
    }

    override suspend fun getCounterCards(name: String?, id: Long?): List<CounterCard2> = withContext(dispatchers.networkDispatcher) {
        // Both name and id may be null and are passed on unchanged.
        val response = api.getCounterCards(cardName = name, cardId = id)
        response.map {
            CounterCard2(
                id = it.id,
                name = it.name,
            )
        }
    }

    override suspend fun getCardByName(name: String): Card? = withContext(dispatchers.networkDispatcher) {
        api.getCards {
            // The parameter name hides the builder's own property, so this.name is needed to set
            // the builder field; firstOrNull then gives null when nothing matches.
            this.name = name
        }.toModels().firstOrNull()
    }
}
