/*
 * Fetches the public deck for one link and hands the outcome to the view model: a preview action
 * on success, a snackbar otherwise.
 */
package app.imports.ui

import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.imports.ImportViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import logging.Logger2

class FetchDeckLambda(
    private val viewModel: ImportViewModel,
	private val deckLink: String
) {
	suspend operator fun invoke() {
		try {
			val deck = viewModel.exploreRepository.fetchPublicDeck(deckLink)
			// Null means no deck was found, so a resource string is shown and no preview is sent.
			if (deck == null) {
				viewModel.sendMessage(
					UiMessage.SnackBar(
						UiText.Resource(R.string.error_no_public_deck_found)
					)
				)

			} else {
				viewModel.send(
					ImportAction.PreviewLoaded(preview = deck)
				)
			}
		} catch (parsingException: Exception) {
			Logger2.d(parsingException, "Error parsing deck")
			// Falls back to fixed text when the exception has no message.
			viewModel.sendMessage(
				UiMessage.SnackBar(
					UiText.Literal(
						parsingException.localizedMessage
							?: "Unable to parse the deck out of this link"
					)
				)
			)
		}
	}
}
