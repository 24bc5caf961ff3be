/*
 * Derives publish flags from the deck. It is paired when it has a public id, and locked follows
 * the deck. With no deck both flags are false and the note is null.
 */
package app.state

import app.deckbuilder.ui.DeckBuilderState as BuilderState
import app.deckbuilder.ui.PublicState as PublishUiState

object StateFlagsMapper : (BuilderState) -> PublishUiState {

	override fun invoke(state: BuilderState): PublishUiState {
		val deck = state.deck
		val pairedDeck = deck != null && deck.hasPublicId()
		val locked = deck != null && deck.locked
		return PublishUiState(state.publishingState, pairedDeck, locked, deck?.note)
	}
}
