package app.carddetail2

import app.cards.Card
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import timber.log.Timber

/**
 * Emits the other artworks of this card: the images of the cards with its name, less its own id.
 */
internal class AlternateArtLoader(
    private val viewModel: CardDetailViewModel,
    private val card: Card,
) : suspend (FlowCollector<CardDetailEvent>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CardDetailEvent>) {
        try {
            val alternates = viewModel.cardDao.getSummaries(card.cardName)
                .filter { it.id != card.cardId }
            collector.emit(CardDetailEvent.ImagesShownEvent(alternates))
        } catch (e: IOException) {
            Timber.d(e, "Unable to find alternate artwork for '${card.cardName}'")
        }
    }
}
