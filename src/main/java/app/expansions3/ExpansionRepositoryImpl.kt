/*
 * Connects YgoDatabase's expansion DAO to the model types and runs every database call on the disk
 * dispatcher. Reads wrap the DAO flows in CardFlow or ExpansionFlow, whose collectors turn each
 * emitted entity list into model objects. Writes run the DAO inserts inside withContext, and
 * expansions are converted to entities first.
 */
package app.expansions3

import app.dispatch.AppDispatchers
import com.fenbevex.app.arch.data.database.YgoDatabase
import com.fenbevex.app.arch.data.database.entities.AggregatedExpansionEntity
import com.fenbevex.app.arch.data.database.relations.ExpansionCardWithVariations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import model.Expansion as Expansion2
import model.ExpansionCard as ExpansionCard2
import org.threeten.bp.LocalDate

public class ExpansionRepositoryImpl(
  private val db: YgoDatabase,
  private val dispatchers: AppDispatchers,
) : DeckRepository {

  override fun observeDecks(expansion: String): Flow<List<ExpansionCard2>> {
    val flow = db.aggregatedExpansionDao().queryCardsWithVariations(expansion)
    // flowOn runs both the DAO flow and CardFlow's mapping on the disk dispatcher, while the
    // caller still collects in its own context.
    return CardFlow(flow).flowOn(dispatchers.diskDispatcher)
  }

  override fun observeAllDecks(): Flow<List<Expansion2>> {
    val flow = db.aggregatedExpansionDao().queryAllExpansions()
    return ExpansionFlow(flow).flowOn(dispatchers.diskDispatcher)
  }

  /**
   * Suspends until the insert finishes, and the cards reach the DAO as model objects with no
   * conversion.
   */
  override suspend fun saveDecks(cards: List<ExpansionCard2>) {
    withContext(dispatchers.diskDispatcher) {
      return@withContext db.aggregatedExpansionDao().insertCards(cards)
    }
  }

  override suspend fun storeDecks(expansions: List<Expansion2>) {
    withContext(dispatchers.diskDispatcher) {
      // A missing release date is stored as LocalDate.MIN, and reads pass entity.date through
      // unchanged instead of mapping it back to null.
      val entities = expansions.map { expansion ->
        AggregatedExpansionEntity(
          name = expansion.name,
          count = expansion.count,
          code = expansion.code,
          date = expansion.date ?: LocalDate.MIN,
        )
      }
      db.aggregatedExpansionDao().insertExpansions(entities)
    }
  }

  /**
   * Lazy adapter: nothing is queried or mapped until collect is called, and each collect starts a
   * fresh collection of the wrapped flow.
   */
  private class CardFlow(
    private val flow: Flow<List<ExpansionCardWithVariations>>,
  ) : Flow<List<ExpansionCard2>> {

    override suspend fun collect(collector: FlowCollector<List<ExpansionCard2>>) {
      return flow.collect(CardFlowCollector(collector))
    }

    private class CardFlowCollector(
      private val collector: FlowCollector<List<ExpansionCard2>>,
    ) : FlowCollector<List<ExpansionCardWithVariations>> {

      override suspend fun emit(value: List<ExpansionCardWithVariations>) {
        // Every emission is converted whole, one model card per row, with its variations copied
        // into a mutable list; an empty list is forwarded as empty.
        val cards = value.map { variations ->
          val card = variations.card
          // Price is passed on as its toString form, set is always null, and alt is passed on.
          ExpansionCard2(
            id = card.cardId,
            name = card.name,
            set = card.expansion,
            imageUrl = card.imageUrl,
            variations = variations.variations.map { entity ->
              ExpansionCard2.Variation(
                code = entity.code,
                rarity = entity.rarity,
                edition = entity.edition,
                price = entity.price.toString(),
                set = null,
                alt = entity.alt,
              )
            }.toMutableList(),
          )
        }
        return collector.emit(cards)
      }
    }
  }

  private class ExpansionFlow(
    private val flow: Flow<List<AggregatedExpansionEntity>>,
  ) : Flow<List<Expansion2>> {

    override suspend fun collect(collector: FlowCollector<List<Expansion2>>) {
      return flow.collect(ExpansionFlowCollector(collector))
    }

    private class ExpansionFlowCollector(
      private val collector: FlowCollector<List<Expansion2>>,
    ) : FlowCollector<List<AggregatedExpansionEntity>> {

      override suspend fun emit(value: List<AggregatedExpansionEntity>) {
        // Copies the fields one for one, so rows and their order match what the DAO emitted.
        val expansions = value.map { entity ->
          Expansion2(
            name = entity.name,
            code = entity.code,
            count = entity.count,
            date = entity.date,
          )
        }
        return collector.emit(expansions)
      }
    }
  }
}
