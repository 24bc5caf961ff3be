package app.carddetail2

import app.carddetail.CardDetailBuilder
import com.fenbevex.app.arch.domain.features.cards.model.Card
import com.fenbevex.app.arch.domain.features.decks.model.DeckType

class CardSelectionUpdater(private val cards: List<Card.Image>, private val fragment: CardDetailFragment, private val item: Any) : (CardDetailBuilder) -> Unit {
    override fun invoke(builder: CardDetailBuilder) {
        // The item must be a Card.Image; its id becomes the selected one among all image ids, in
        // list order.
        builder.setCardIds((item as Card.Image).id, cards.map { it.id })
        val viewModel = CardDetailFragment.viewModelOf(fragment)
        // Deck type falls back to MAIN when there is no state.
        builder.setDeck(
            viewModel.currentState?.deck,
            viewModel.currentState?.deckType ?: DeckType.MAIN
        )
    }
}
