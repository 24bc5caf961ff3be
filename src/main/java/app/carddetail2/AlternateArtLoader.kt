package app.carddetail2

import app.cards.Card
import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import java.io.IOException
import uk.a_2
import yi.g_2

/**
 * Emits the cards found under this card's name. The card itself is excluded from the results.
 */
internal suspend fun g_2<CardDetailResults>.loadAlternateArtwork(
    viewModel: CardDetailViewModel,
    card: Card,
) {
    try {
        // Only the entry with this card's own id is dropped; an empty list still produces an
        // AlternateArtResult.
        val alternates = viewModel.cardDao.cardByName(card.cardName)
            .filter { it.id != card.cardId }
        b(CardDetailResults.AlternateArtResult(alternates))
    } catch (e: IOException) {
        // An IOException ends the load with no result.
        a_2.d(e, "Unable to find alternate artwork for '${card.cardName}'")
    }
}
