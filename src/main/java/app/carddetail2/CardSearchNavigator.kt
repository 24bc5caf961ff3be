package app.carddetail2

import com.fenbevex.app.arch.ui.features.carddetail.page.CardDetailViewModel
import deck.format.Action

/**
 * Passes a [Action.CardRemoved] action for the state's card and deck type to the card repository
 * of the state's deck.
 */
internal suspend fun navigateToCardSearch(
    viewModel: CardDetailViewModel,
    state: CardDetailState,
) {
    // The action is keyed by state.deck.id and carries state.deckType as its type.
    viewModel.deckRepository.createCard(
        deckId = state.deck!!.id,
        action = Action.CardRemoved(
            card = state.card!!,
            type = state.deckType,
        ),
    )
}
