/*
 * Imports one deck for the explore screen as a suspend call: it dispatches ImportDeck, fetches the
 * full remote deck when one is available, loads the deck through the repository and dispatches
 * DeckImported. A failed fetch or any non-cancellation exception dispatches ImportFailed and emits
 * a snackbar. The caller launches it in the view model's scope.
 */
package app.explore

import app.ui.base.UiText
import app.ui.base.UiMessage
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.explore.ExploreViewModel
import deck.DeckBase
import deck.ProDeck as DeckDetails
import deck.RemoteDeck
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import logging.Logger2 as AppLogger

class ImportDeckCoroutine(
    private val viewModel: ExploreViewModel,
    private val deck: DeckBase
) {
    suspend operator fun invoke() {
        try {
            viewModel.dispatch(ExploreAction.ImportDeck(deck.id))

            val deckToImport: DeckBase
            // A RemoteDeck with a remoteId is replaced by the fetched details, while a RemoteDeck
            // without one is imported as it is.
            if (deck is RemoteDeck) {
                val remoteId = deck.remoteId
                if (remoteId != null) {
                    // fetch the full deck before importing it
                    val details = viewModel.previewDeckParser.fetchCallaTra(remoteId).getOrNull() as DeckDetails?
                    if (details == null) {
                        viewModel.dispatch(ExploreAction.ImportFailed)
                        viewModel.emitEffect(
                            UiMessage.SnackBar(UiText.Resource(R.string.error_importing_public_deck))
                        )
                        return
                    }
                    deckToImport = details
                } else {
                    deckToImport = deck
                }
            } else {
                delay(300L)
                deckToImport = deck
            }

            // DeckImported carries the repository's result, not the input deck.
            val imported = viewModel.deckRepository.loadCard(deckToImport)
            viewModel.dispatch(ExploreAction.DeckImported(imported))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it is not reported as an import failure and the
            // coroutine stops.
            throw e
        } catch (e: Exception) {
            // Any other exception from the fetch or the import is logged and reported with the same
            // message as a missing body.
            AppLogger.error(e, "Error importing deck")
            viewModel.dispatch(ExploreAction.ImportFailed)
            viewModel.emitEffect(
                UiMessage.SnackBar(UiText.Resource(R.string.error_importing_public_deck))
            )
        }
    }

}
