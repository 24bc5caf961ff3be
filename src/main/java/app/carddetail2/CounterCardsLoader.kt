package app.carddetail2

import app.cards.Card
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import java.io.IOException
import uk.a_2
import yi.g_2

/**
 * Emits the counter cards found for this card's name and id.
 */
internal suspend fun g_2<CardDetailResults>.loadCounterCards(
    viewModel: CardDetailViewModel,
    card: Card,
) {
    // Only IOException is caught; any other exception reaches the caller.
    try {
        val counterCards = viewModel.cardDao.counterCards(card.cardName, card.cardId)
        b(CardDetailResults.CounterCardsResult(counterCards))
    } catch (e: IOException) {
        // After an IOException no CounterCardsResult is produced.
        a_2.d(e, "Unable to find counter cards for '${card.cardName}'")
    }
}
