/*
 * Replacement server for the card web API (data/remote/cards/CardApiService.kt), run on loopback
 * by the tests and by the app's start, which point the app's API base URL at it (the setting
 * "card.api.url", read by app.config.ClientConfig). It serves the endpoints from the made-up
 * cards of stubs/localservices/cards.json, in the JSON shape of the DTOs in
 * com.fenbevex.internal.model:
 * - api/v7/cardinfo.php: {data: [card]}, the cards matching every given filter. Filters: name
 *   (exact, "|" between names), fname (part of the name), id (","; an alternate artwork's id gives
 *   its card), desc (part of the text),
 *   archetype, type / race / attribute (","), atk / def / level / scale (a number, or with lt, lte, gt,
 *   gte before it; level also matches an XYZ monster's rank), rank (the same, an XYZ monster's rank
 *   alone), cardset (set names, ","), rarity,
 *   banlist (tcg, ocg, goat: cards on that list), format (tcg, ocg, goat, speed duel, duel
 *   links ...); sort (name: ascending; atk, def, level: highest first; new: newest TCG release
 *   first); misc=yes adds misc_info.
 * - api/v7/setSearchName.php?cardname=: the printings of the cards whose name holds the text.
 * - api/v7/setSearch.php?cardset=: the cards of a set, with their printings in it.
 * - api/v7/cardsets.php, api/v7/cardsetstcg.php: all sets, or those released in the TCG.
 * - api/v7/archetypes.php: the archetypes of the cards.
 * - api/v4/similarcards.php?name=&desc=: the cards most like the named one (archetype, type,
 *   race, attribute, level; with desc, also the words of their texts).
 * - api/v4/cardcompare.php?cardone=&vendor=: the card's printings, priced for the vendor
 *   (tcgplayer, cardmarket, coolstuffinc) from the set price and the card's vendor prices.
 * - cardcounters.php?name=&id=: the cards that counter the card.
 * Card images and vendor links point back at this server, so nothing leaves the machine; the
 * images are plain placeholders in the colour of the card's frame. A card's card_images holds its
 * own id and the ids of its alternate artworks (alt_ids in cards.json).
 */
package localservices

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

object CardApiServer : LoopbackServer() {
    private val data: JsonObject by lazy { Json.parseToJsonElement(dataFile("cards.json").readText()).jsonObject }
    private val cards: List<JsonObject> get() = data.getValue("cards").jsonArray.map { it.jsonObject }
    private val sets: List<JsonObject> get() = data.getValue("sets").jsonArray.map { it.jsonObject }

    override fun handle(path: String, query: Map<String, String>): Reply = when (path) {
        "/api/v7/cardinfo.php" -> json(JsonObject(mapOf("data" to JsonArray(cardInfo(query)))))
        "/api/v7/setSearchName.php" -> json(JsonArray(cards.filter { contains(it.text("name"), query["cardname"]) }.map { expansionCard(it, null) }))
        "/api/v7/setSearch.php" -> json(JsonArray(cards.filter { card -> printings(card).any { same(it.text("set_name"), query["cardset"]) } }
            .map { expansionCard(it, query["cardset"]) }))
        "/api/v7/cardsets.php" -> json(JsonArray(sets.map(::cardSet)))
        "/api/v7/cardsetstcg.php" -> json(JsonArray(sets.filter { it.text("tcg_date") != null }.map(::cardSet)))
        "/api/v7/archetypes.php" -> json(JsonArray(cards.mapNotNull { it.text("archetype") }.distinct().sorted()
            .map { JsonObject(mapOf("archetype_name" to JsonPrimitive(it))) }))
        "/api/v4/similarcards.php" -> similarCards(query["name"], query["desc"])
        "/api/v4/cardcompare.php" -> compare(query["cardone"], query["vendor"])
        "/cardcounters.php" -> counters(query["name"], query["id"])
        else -> if (path.startsWith("/pics")) image(path) else Reply(404, "application/json", """{"error":"No such endpoint: $path"}""")
    }

    /** A card's picture: a placeholder in the colour of its frame (monster kind, spell or trap). */
    private fun image(path: String): Reply {
        val card = cards.firstOrNull { path.substringAfterLast('/').substringBefore('.') in ids(it) }
            ?: return Reply(404, "text/plain", "No such card")
        val type = card.text("type").orEmpty()
        val colour = listOf(
            "Spell" to 0x1D9E74, "Trap" to 0xBC5A84, "Link" to 0x00008B, "XYZ" to 0x303030, "Synchro" to 0xCCCCCC,
            "Fusion" to 0xA086B7, "Ritual" to 0x9DB5CC, "Pendulum" to 0x5FA47E, "Normal" to 0xFDE68A,
        ).firstOrNull { it.first in type }?.second ?: 0xFF8B53
        return if (path.startsWith("/pics_small/")) placeholder(168, 246, colour) else placeholder(421, 614, colour)
    }

    private fun json(element: JsonElement) = Reply(200, "application/json", element.toString())

    private fun error(message: String) = Reply(400, "application/json", JsonObject(mapOf("error" to JsonPrimitive(message))).toString())

    // --- card info ---

    private fun cardInfo(query: Map<String, String>): List<JsonObject> {
        var result = cards.filter { card -> query.all { (name, value) -> matches(card, name, value) } }
        result = when (query["sort"]?.lowercase()) {
            "atk", "def", "level" -> result.sortedByDescending { it.number(query.getValue("sort").lowercase()) ?: it.number("rank") ?: -1.0 }
            "new" -> result.sortedByDescending { misc(it)?.text("tcg_date").orEmpty() }
            else -> result.sortedBy { it.text("name") }
        }
        return result.map { card(it, query["misc"] == "yes") }
    }

    private fun matches(card: JsonObject, name: String, value: String): Boolean = when (name) {
        "name" -> value.split('|').any { same(card.text("name"), it) }
        "fname" -> contains(card.text("name"), value)
        "id" -> value.split(',').any { it.trim() in ids(card) }
        "desc" -> contains(card.text("desc"), value)
        "archetype" -> same(card.text("archetype"), value)
        "type", "race", "attribute" -> value.split(',').any { same(card.text(name), it.trim()) }
        "atk", "def", "rank", "scale" -> compareTo(card.number(name), value)
        "level" -> compareTo(card.number("level") ?: card.number("rank"), value)
        "cardset" -> value.split(',').any { set -> printings(card).any { same(it.text("set_name"), set.trim()) } }
        "rarity" -> printings(card).any { same(it.text("set_rarity"), value) || same(it.text("set_rarity_code")?.trim('(', ')'), value) }
        "banlist" -> (card["banlist_info"] as? JsonObject)?.text("ban_${value.lowercase()}") != null
        "format" -> misc(card)?.get("formats")?.jsonArray.orEmpty().any { same(it.jsonPrimitive.contentOrNull, value) }
        else -> true // sort, misc and parameters the cards hold nothing for
    }

    private fun compareTo(actual: Double?, wanted: String): Boolean {
        actual ?: return false
        val operator = wanted.takeWhile { it.isLetter() }
        val bound = wanted.drop(operator.length).toDoubleOrNull() ?: return false
        return when (operator) {
            "lt" -> actual < bound
            "lte" -> actual <= bound
            "gt" -> actual > bound
            "gte" -> actual >= bound
            else -> actual == bound
        }
    }

    private fun card(card: JsonObject, withMisc: Boolean): JsonObject {
        val fields = card.filterKeys { it != "counters" && it != "alt_ids" && (withMisc || it != "misc_info") }.toMutableMap()
        fields["card_images"] = buildJsonArray {
            ids(card).forEach { id ->
                add(buildJsonObject {
                    put("id", id.toLong())
                    put("image_url", "${baseUrl}pics/$id.jpg")
                    put("image_url_small", "${baseUrl}pics_small/$id.jpg")
                })
            }
        }
        return JsonObject(fields)
    }

    // --- sets ---

    private fun printings(card: JsonObject) = card["card_sets"]?.jsonArray.orEmpty().map { it.jsonObject }

    private fun cardSet(set: JsonObject): JsonObject {
        val count = cards.sumOf { card -> printings(card).count { it.text("set_name") == set.text("set_name") } }
        return JsonObject(set + ("num_of_cards" to JsonPrimitive(count)))
    }

    private fun expansionCard(card: JsonObject, setName: String?) = buildJsonObject {
        put("card_id", card.number("id")!!.toLong())
        put("card_name", card.text("name"))
        if (setName != null) put("card_set", printings(card).first { same(it.text("set_name"), setName) }.text("set_name"))
        put("card_img", "${baseUrl}pics/${card.text("id")}.jpg")
        put("card_variations", JsonArray(printings(card).filter { setName == null || same(it.text("set_name"), setName) }.map {
            buildJsonObject {
                put("card_code", it.text("set_code"))
                put("card_rarity", it.text("set_rarity"))
                put("card_edition", "Unlimited")
                put("card_price", it.text("set_price"))
                put("card_set", it.text("set_name"))
            }
        }))
    }

    // --- similar, compare, counters ---

    private fun byName(name: String?) = cards.firstOrNull { same(it.text("name"), name) }

    private fun similarCards(name: String?, desc: String?): Reply {
        val card = byName(name) ?: return json(JsonArray(emptyList()))
        val words = words(card)
        val similar = cards.filter { it !== card }.map { other ->
            var score = 0
            if (card.text("archetype") != null && card.text("archetype") == other.text("archetype")) score += 3
            if (card.text("type") == other.text("type")) score += 2
            if (card.text("race") == other.text("race")) score += 2
            if (card.text("attribute") != null && card.text("attribute") == other.text("attribute")) score += 1
            val level = card.number("level") ?: card.number("rank")
            val otherLevel = other.number("level") ?: other.number("rank")
            if (level != null && otherLevel != null && Math.abs(level - otherLevel) <= 1) score += 1
            if (desc != null) score += minOf(3, (words intersect words(other)).size)
            other to score
        }.filter { it.second > 0 }.sortedWith(compareByDescending<Pair<JsonObject, Int>> { it.second }.thenBy { it.first.text("name") })
        return json(JsonArray(similar.take(10).map { (other, _) ->
            buildJsonObject {
                put("id", other.number("id")!!.toLong())
                put("name", other.text("name"))
                put("img", "${baseUrl}pics_small/${other.text("id")}.jpg")
            }
        }))
    }

    private fun words(card: JsonObject) =
        card.text("desc").orEmpty().lowercase().split(Regex("[^a-z]+")).filter { it.length >= 5 }.toSet()

    private fun compare(name: String?, vendor: String?): Reply {
        val card = byName(name) ?: return error("No card matching your query was found in the database.")
        val vendorKey = vendor?.lowercase()
        val prices = card["card_prices"]?.jsonArray?.firstOrNull()?.jsonObject ?: return error("No prices for this card.")
        val base = prices.number("tcgplayer_price") ?: return error("No prices for this card.")
        val vendorPrice = prices.number("${vendorKey}_price") ?: return error("Unknown vendor: $vendor")
        return json(buildJsonObject {
            put("id", card.number("id")!!.toLong())
            put("card", card.text("name"))
            put("desc", card.text("desc"))
            put("set_info", JsonArray(printings(card).map {
                val setPrice = it.text("set_price")?.toDoubleOrNull() ?: 0.0
                buildJsonObject {
                    put("price", Math.round(setPrice * vendorPrice / base * 100) / 100.0)
                    put("set", it.text("set_name"))
                    put("url", "${baseUrl}vendors/$vendorKey/${it.text("set_code")}")
                    put("rarity", it.text("set_rarity"))
                    put("rarity_short", it.text("set_rarity_code"))
                }
            }))
        })
    }

    private fun counters(name: String?, id: String?): Reply {
        val card = cards.firstOrNull { (id != null && it.text("id") == id) || (id == null && same(it.text("name"), name)) }
        val counterIds = card?.get("counters")?.jsonArray.orEmpty().mapNotNull { it.jsonPrimitive.longOrNull }
        return json(JsonArray(counterIds.mapNotNull { counterId -> cards.firstOrNull { it.number("id")?.toLong() == counterId } }.map {
            buildJsonObject {
                put("counter_id", it.number("id")!!.toLong())
                put("counter_name", it.text("name"))
            }
        }))
    }

    // --- reading the data ---

    private fun misc(card: JsonObject) = card["misc_info"]?.jsonArray?.firstOrNull()?.jsonObject

    /** The card's own id, then those of its alternate artworks. */
    private fun ids(card: JsonObject) = listOfNotNull(card.text("id")) + card["alt_ids"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }

    private fun JsonObject.text(key: String): String? = (get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull

    private fun JsonObject.number(key: String): Double? = (get(key) as? JsonPrimitive)?.doubleOrNull

    private fun same(a: String?, b: String?) = a != null && b != null && a.equals(b, ignoreCase = true)

    private fun contains(text: String?, part: String?) = text != null && part != null && text.contains(part, ignoreCase = true)
}
