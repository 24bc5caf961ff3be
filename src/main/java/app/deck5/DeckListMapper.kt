/*
 * Maps a DeckState to the ordered JallaBexItem rows: deck-type toggle first, then a loading row or
 * a header plus one option row per deck, and a new-deck row last.
 */
package app.deck5

import app.jallabex.JallaBexItem
import app.deck4.DeckState
import app.share.buildItems
import com.fenbevex.app.R

object DeckListMapper : (DeckState) -> List<JallaBexItem> {
    override fun invoke(state: DeckState): List<JallaBexItem> = buildItems {
        add(JallaBexItem.DeckTypeToggle(deckType = state.deckType))

        if (state.isLoading) {
            add(JallaBexItem.LoadingItem)
        } else {
            add(JallaBexItem.HeaderItem(titleRes = R.string.add_to_deck_header))
            // Deck ids absent from selection show as unselected.
            addAll(state.decks.map { deck ->
                JallaBexItem.DeckOptionItem(
                    deck = deck,
                    isSelected = state.selection[deck.id] ?: false,
                )
            })
        }

        add(JallaBexItem.NewDeckItem)
    }
}
