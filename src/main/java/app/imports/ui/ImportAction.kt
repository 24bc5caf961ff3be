/*
 * Actions the import view model receives: a raw link, a parsed Deck, or a CallaTra preview.
 */
package app.imports.ui

import app.ui.base.UiAction
import deck.Deck
import deck.Deck2 as CallaTra

sealed class ImportAction : UiAction {
	class LinkLoaded(val link: String) : ImportAction()
	class DeckLoaded(val deck: Deck) : ImportAction()
	class PreviewLoaded(val preview: CallaTra) : ImportAction()
}
