package app.search2

import app.cards.Card
import app.carddetail.CardDetailBuilder
import com.fenbevex.app.arch.ui.features.search.SearchActivity
import deck.format.DeckSection

/**
 * Takes the inputs from the current [SearchActivity] and binds them to a [CardDetailBuilder]
 */
internal class SearchStateBinder(private val activity: SearchActivity, private val item: Card) : (CardDetailBuilder) -> Unit {
    override fun invoke(builder: CardDetailBuilder) {
        // With no current state, results and deck are passed as null and the section falls back to
        // MAIN.
        builder.setCards(item, activity.viewModel.currentState()?.results)
        builder.setDeck(
            activity.viewModel.currentState()?.deck,
            activity.viewModel.currentState()?.deckType ?: DeckSection.MAIN
        )
    }
}
