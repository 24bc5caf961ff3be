package app.carddetail2

import app.carddetail.CardDetailBuilder
import app.cards.Card
import deck.format.DeckSection as DeckType

class CardSelectionUpdater(private val cards: List<Card.Image2>, private val fragment: CardDetailFragment, private val item: Any) : (CardDetailBuilder) -> Unit {
    override fun invoke(builder: CardDetailBuilder) {
        // The item must be a Card.Image2; its id becomes the selected one among all image ids, in
        // list order.
        builder.setCardIds((item as Card.Image2).id, cards.map { it.id })
        val viewModel = CardDetailFragment.viewModelOf(fragment)
        // Deck type falls back to MAIN when there is no state.
        builder.setDeck(
            viewModel.currentState?.deck,
            viewModel.currentState?.deckType ?: DeckType.MAIN
        )
    }
}
