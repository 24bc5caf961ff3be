/*
 * Builds the contextual edit session for the selected card. It counts the copies in the selected
 * deck section and the collected copies across the card's expansion codes. With no selection it
 * returns null.
 */
package app.state

import app.deckbuilder.ui.DeckBuilderState as BuilderState
import app.deckbuilder.ui.ContextualEditSession
import deck.format.DeckSection

object CollectionStateMapper : (BuilderState) -> ContextualEditSession? {

	override operator fun invoke(state: BuilderState): ContextualEditSession? {
		val selection = state.contextSelection ?: return null
		val collectionMode = state.deck?.collectionMode ?: false
		val cardsSection = when (selection.deckType) {
			DeckSection.MAIN -> state.deck?.main
			DeckSection.SIDE -> state.deck?.side
			DeckSection.EXTRA -> state.deck?.extra
		} ?: emptyList()
		val cardCount = cardsSection.count { it.cardId == selection.card.cardId }
		// Only entries whose key matches one of the card's expansion codes are summed. For
		// example, codes A and B with totals 2 and 1 give 3.
		val collectionCount = state.collection?.counts?.filter { entry ->
			selection.card.expansions.any { it.code == entry.key }
		}?.map { it.value.totalCount() }?.sum() ?: 0

		return ContextualEditSession(selection, collectionMode, cardCount, collectionCount)
	}
}
