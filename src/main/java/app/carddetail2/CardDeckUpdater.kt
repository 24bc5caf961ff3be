/*
 * Fills a CardDetailBuilder for a tapped item, which must be a Card or the cast throws, with the
 * view model's counter cards and deck; the deck type falls back to MAIN when there is no state.
 */
package app.carddetail2

import app.carddetail.CardDetailBuilder
import app.cards.Card
import deck.format.DeckSection as DeckType

class CardDeckUpdater(private val fragment: CardDetailFragment, private val item: Any) : (CardDetailBuilder) -> Unit {
    override fun invoke(builder: CardDetailBuilder) {
        val viewModel = CardDetailFragment.viewModelOf(fragment)
        builder.setCards(item as Card, viewModel.currentState?.counterCards)

        builder.setDeck(
            viewModel.currentState?.deck,
            viewModel.currentState?.deckType ?: DeckType.MAIN
        )
    }
}
