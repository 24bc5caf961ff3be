package app.carddetail2

import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import yi.g_2

/**
 * Emits the database entry for the given [cardId].
 */
internal suspend fun g_2<CardDetailResults>.loadCardById(
    viewModel: CardDetailViewModel,
    cardId: Long,
) {
    // No try/catch here, so any failure reaches the caller.
    val card = viewModel.cardDao.cardById(cardId)
    b(card)
}
