/*
 * Fills a CardDetailBuilder for a tapped similar card, which must be a SimilarCard: its id is
 * selected among all given ids in list order, and the deck comes from view model state, with the
 * deck type defaulting to MAIN.
 */
package app.carddetail2

import app.carddetail.CardDetailBuilder
import app.cards.SimilarCard
import deck.format.DeckSection as DeckType

class DeckSelectionUpdater(private val cards: List<SimilarCard>, private val fragment: CardDetailFragment, private val item: Any) : (CardDetailBuilder) -> Unit {
    override fun invoke(builder: CardDetailBuilder) {
        builder.setCardIds((item as SimilarCard).id, cards.map { it.id })
        val viewModel = CardDetailFragment.viewModelOf(fragment)
        builder.setDeck(
            viewModel.currentState?.deck,
            viewModel.currentState?.deckType ?: DeckType.MAIN
        )
    }
}
