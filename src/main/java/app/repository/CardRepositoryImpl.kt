/*
 * Reads and writes cards through the card-with-data DAO, moving every call onto the disk
 * dispatcher first. searchCards builds one raw SQL string from the optional text query and Filter,
 * runs it as a SimpleSQLiteQuery and maps the CardWithData rows to Card models. The lookups by id
 * set and by name call DAO methods directly. saveCards goes the other way, splitting each Card
 * into card, image and set entities for a single insert call.
 */
package app.repository

import app.cards.CardFormat as Banlist
import app.cards.Card
import app.cards.Filter
import app.data.dao.CardWithDataDao as CardDao
import mappers.toCardSetEntities
import mappers.toEntity
import mappers.toImageEntities
import mappers.toModel
import mappers.toModels
import androidx.sqlite.db.SimpleSQLiteQuery as SqlQuery
import app.config.AttributeKeySelector
import app.config.RaceKeySelector
import app.config.TypeKeySelector
import app.data.sql.appendList
import app.data.sql.appendValue
import app.dispatch.AppDispatchers
import logging.Logger2 as Logger
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.relations.CardWithData
import kotlinx.coroutines.withContext

class CardRepositoryImpl(private val database: YgoDatabase,
                         private val dispatchers: AppDispatchers) : CardRepository {
    override suspend fun searchCards(query: String?, filter: Filter?): List<Card> =
            withContext(dispatchers.diskDispatcher) {
                val dao: CardDao = database.cardWithDataDao()
                val sql: String = buildString {
                    // The card_set join is added only when expansions are given, because only the
                    // expansion clause below reads card_set.name; with a null or empty list the
                    // cards table is queried alone.
                    if (filter?.expansions.isNullOrEmpty()) {
                        appendLine("SELECT cards.* from cards ")
                    } else {
                        appendLine("SELECT cards.*, card_set.name from cards ")
                        appendLine("LEFT JOIN card_set ON cards.id = card_set.cardId ")
                    }

                    // A null or blank query still emits a WHERE clause, so each clause this method
                    // appends afterwards can begin with AND; for the query Dark the line reads
                    // WHERE (cards.name LIKE '%Dark%' OR description LIKE '%Dark%').
                    if (!query.isNullOrBlank()) {
                        // Single quotes are doubled so the text stays inside the SQL literal
                        val escapedQuery = query.replace("'", "''")
                        appendLine("WHERE (cards.name LIKE '%$escapedQuery%' OR description LIKE '%$escapedQuery%')")
                    } else {
                        appendLine("WHERE cards.name IS NOT NULL ")
                    }

                    filter?.attributes?.let { appendList("attribute", it, AttributeKeySelector) }
                    filter?.races?.let { appendList("race", it, RaceKeySelector) }
                    filter?.types?.let { appendList("type", it, TypeKeySelector) }
                    // Expansions are ORed inside one parenthesised AND group, with quotes doubled
                    // as for the query; for A and B it yields AND (card_set.name = 'A' OR
                    // card_set.name = 'B' ), with OR written only between items.
                    filter?.expansions?.let {
                        if (it.isNotEmpty()) {
                            append("AND (")
                            it.forEachIndexed { index, expansion ->
                                append("card_set.name = '${expansion.replace("'", "''")}' ")
                                if (index < it.size - 1) {
                                    append("OR ")
                                }
                            }
                            appendLine(") ")
                        }
                    }
                    appendValue("atk", filter?.atk)
                    appendValue("def", filter?.defense)
                    appendValue("level", filter?.level)
                    appendValue("rank", filter?.rank)
                    appendValue("scale", filter?.scale)

                    // The format label is matched as a substring, so it only has to appear
                    // somewhere in misc_info_formats.
                    filter?.format?.let {
                        appendLine("AND misc_info_formats LIKE '%${it.label}%' ")
                    }
                    // NONE adds no condition, and the other banlists keep only rows whose column
                    // is not the text None.
                    filter?.banlist?.let {
                        when (it) {
                            Banlist.TCG -> append("AND tcg != 'None' ")
                            Banlist.OCG -> append("AND ocg != 'None' ")
                            Banlist.GOAT -> append("AND goat != 'None' ")
                            Banlist.NONE -> Unit
                        }
                    }
                    filter?.archetype?.let {
                        appendLine("AND archetype = '${it.toString().replace("'", "''")}' ")
                    }
                    filter?.staple?.let {
                        // The boolean is written as the literal 1 or 0.
                        appendLine("AND misc_info_staple = ${if (it) 1 else 0} ")
                    }
                    // LIMIT is appended last because SQL requires it after every WHERE condition.
                    filter?.limit?.let {
                        appendLine("LIMIT ${it.toInt()}")
                    }
                }
                Logger.e("SQL: $sql")
                // This local query shadows the String parameter from here on.
                val query = SqlQuery(sql)
                val databaseResult: List<CardWithData> =
                        dao.queryCardsWithData(query)
                val cards = databaseResult.toModels()
                cards
            }

    override suspend fun getCardsByIds(ids: Set<Long>): List<Card> =
            withContext(dispatchers.diskDispatcher) {
                val dao: CardDao = database.cardWithDataDao()
                val databaseResult: List<CardWithData> =
                        dao.loadCardsByIds(ids)
                val cards: List<Card> = databaseResult.toModels()
                cards
            }

    /**
     * The argument goes to findCardByName, and a null result skips mapping, so the method returns
     * null.
     */
    override suspend fun getCardByCode(name: String): Card? =
            withContext(dispatchers.diskDispatcher) {
                val dao: CardDao = database.cardWithDataDao()
                val databaseResult: CardWithData? =
                        dao.findCardByName(name)
                val card: Card? = databaseResult?.toModel()
                card
            }

    override suspend fun saveCards(cards: List<Card>) =
            withContext(dispatchers.diskDispatcher) {
                val dao: CardDao = database.cardWithDataDao()
                val cardsWithData: List<CardWithData> = cards.map {
                    val card = it.toEntity();
                    val images = it.toImageEntities()
                    val sets = it.toCardSetEntities()
                    val cardWithData: CardWithData = CardWithData(card, images, sets)
                    cardWithData
                }
                dao.insertCardsWithData(cardsWithData)
                // The explicit return makes the block, and so saveCards, evaluate to Unit.
                return@withContext
            }
}
