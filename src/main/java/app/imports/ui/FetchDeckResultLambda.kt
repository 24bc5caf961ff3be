/*
 * Parses a link into a deck through the view model's parser; success sends a preview, while
 * failure shows the error and then sends the raw link.
 */
package app.imports.ui

import com.fenbevex.app.arch.ui.features.imports.ImportViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import app.share.getOrThrow
import logging.Logger2

class FetchDeckResultLambda(
    private val viewModel: ImportViewModel,
	private val deckLink: String
) {
	suspend operator fun invoke() {
		val parseResult = viewModel.deckParser.parse(deckLink)
		if (parseResult.isSuccess) {
			val deck = parseResult.getOrThrow()
			viewModel.send(
				ImportAction.PreviewLoaded(preview = deck)
			)
		} else {
			Logger2.d(parseResult.exceptionOrNull(), "Error parsing deck")
			viewModel.sendMessage(
				UiMessage.SnackBar(
					UiText.Literal(
						parseResult.exceptionOrNull()?.localizedMessage
							?: "Unable to parse the deck out of this link"
					)
				)
			)

			// Sent after the snackbar, so the view model still gets the plain link when parsing
			// fails.
			viewModel.send(ImportAction.LinkLoaded(deckLink))
		}
	}
}
