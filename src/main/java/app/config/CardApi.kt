package app.config

import app.retrofit.serialization.BodyCodec
import app.retrofit.serialization.SerializationConverterFactory
import com.fenbevex.internal.model.Card as CardDto
import com.fenbevex.internal.model.SimilarCard
import com.fenbevex.model.Attribute
import com.fenbevex.model.BanStatus
import com.fenbevex.model.BanStatuses
import com.fenbevex.model.CardCompare
import com.fenbevex.model.CardPrice
import com.fenbevex.model.CardSet
import com.fenbevex.model.CounterCard
import com.fenbevex.model.Expansion
import com.fenbevex.model.ExpansionCard
import com.fenbevex.model.Image
import com.fenbevex.model.LinkMarker
import com.fenbevex.model.MarketPrice
import com.fenbevex.model.MiscInfo
import com.fenbevex.model.Race
import com.fenbevex.model.Type
import com.fenbevex.model.YgoCard
import data.remote.cards.CardApiService
import data.remote.cards.toExpansion
import data.remote.cards.toExpansionCard
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The card web API: CardApiService over Retrofit at the configured base URL, its JSON read by the
 * project's kotlinx-serialization converter, answered in the app's card models.
 */
class CardApi(private val config: ClientConfig, client: OkHttpClient = OkHttpClient()) {

    private val service: CardApiService = Retrofit.Builder()
        .baseUrl(config.apiUrl)
        .client(config.proxy?.let { client.newBuilder().proxy(it).build() } ?: client)
        .addConverterFactory(
            SerializationConverterFactory("application/json".toMediaType(), BodyCodec.FormatBodyCodec(Json { ignoreUnknownKeys = true }))
        )
        .build()
        .create(CardApiService::class.java)

    /** The cards matching every field the block sets on the query. */
    suspend fun getCards(query: CardQuery.() -> Unit): List<YgoCard> =
        service.getCardInfo(CardQuery().apply(query).toParameters()).data.map { it.toYgoCard() }

    suspend fun getSetNames(): List<String> = service.getArchetypes().map { it.name }

    /** All sets. */
    suspend fun fetchAllExpansions(): List<Expansion> = service.getCardSets().map { it.toExpansion() }

    /** The sets released in the TCG. */
    suspend fun fetchExpansions(): List<Expansion> = service.getTcgCardSets().map { it.toExpansion() }

    /** The cards of the set so named, with their printings in it: an expansion's cards, stored by their set. */
    suspend fun searchCardsByName(name: String): List<ExpansionCard> = getCardsBySet(name)

    /** The printings of the cards whose name holds the text. */
    suspend fun fetchCardByName(name: String): List<ExpansionCard> =
        service.findExpansionCardsByName(name).map { it.toExpansionCard() }

    /** The cards of a set, with their printings in it. */
    suspend fun getCardsBySet(expansionName: String): List<ExpansionCard> =
        service.findExpansionCardsBySet(expansionName).map { it.toExpansionCard() }

    /** The card's printings priced by the vendor (price: the vendor's key). */
    suspend fun getCardCompare(cardName: String, price: String): CardCompare =
        service.compareCards(cardName, price).let { compare ->
            CardCompare(compare.id, compare.card, compare.desc, compare.setInfo.map {
                MarketPrice(it.price, it.set, it.url, it.rarity, it.rarityShort)
            })
        }

    suspend fun getSimilarCards(name: String, description: String?): List<SimilarCard> =
        service.getSimilarCards(name, description)

    suspend fun getCounterCards(cardName: String?, cardId: Long?): List<CounterCard> =
        service.getCardCounters(cardName, cardId?.toString()).map { CounterCard(it.id, it.name) }
}

/** The query's set fields as the API's parameters; lists are sent as keys separated by ",". */
private fun CardQuery.toParameters(): Map<String, String> = buildMap {
    id?.let { put("id", it) }
    name?.let { put("name", it) }
    fuzzyName?.let { put("fname", it) }
    description?.let { put("desc", it) }
    archetype?.let { put("archetype", it) }
    types?.let { put("type", it.joinToString(",", transform = { type -> TypeKeySelector(type).toString() })) }
    races?.let { put("race", it.joinToString(",", transform = { race -> RaceKeySelector(race).toString() })) }
    attributes?.let { put("attribute", it.joinToString(",", transform = { attribute -> AttributeKeySelector(attribute).toString() })) }
    (atk ?: gteAtk?.let { "gte$it" })?.let { put("atk", it) }
    (def ?: gteDef?.let { "gte$it" })?.let { put("def", it) }
    level?.let { put("level", it) }
    rank?.let { put("rank", it) }
    scale?.let { put("scale", it) }
    cardSets?.let { put("cardset", it.joinToString(",")) }
    rarity?.let { put("rarity", it) }
    banList?.let { put("banlist", it.key) }
    (format ?: "tcg".takeIf { tcgOnly == true })?.let { put("format", it) }
    sort?.let { put("sort", it) }
}

private fun CardDto.toYgoCard() = YgoCard(
    id = id,
    name = name,
    type = Type.of(type),
    desc = desc,
    race = Race.of(race),
    expansions = sets.orEmpty().map { CardSet(it.name, it.code, it.rarity, it.rarityCode, it.price) },
    images = images.map { Image(it.id, it.imageUrlSmall, it.imageUrl) },
    prices = prices.firstOrNull()?.let { CardPrice(it.cardmarket, it.tcgplayer, it.coolstuffinc, it.ebay, it.amazon) },
    banList = banList?.let { BanStatuses(BanStatus.of(it.tcg), BanStatus.of(it.ocg), BanStatus.of(it.goat)) },
    atk = atk,
    def = def,
    level = level,
    rank = rank,
    scale = scale,
    attribute = attribute?.let { Attribute.of(it) },
    archetype = archetype,
    linkval = linkval,
    linkmarkers = linkmarkers.mapNotNull { LinkMarker.of(it) },
    miscInfo = miscInfo?.firstOrNull()?.let {
        MiscInfo(it.views, it.viewsWeek, it.upvotes, it.downvotes, it.formats, it.treatedAs, it.konamiId, it.tcgDate, it.ocgDate, it.betaId)
    },
)
