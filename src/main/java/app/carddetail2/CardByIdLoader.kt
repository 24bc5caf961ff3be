package app.carddetail2

import app.cards.Card
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the card with the given id and emits it, or null when there is no such card.
 */
internal class CardByIdLoader(
    private val viewModel: CardDetailViewModel,
    private val cardId: Long,
) : suspend (FlowCollector<Card?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Card?>) {
        val card = viewModel.cardDao.getById(cardId)
        collector.emit(card)
    }
}
