/*
 * Resets the browser and loads its first page: it clears the query and cards, raises the loading
 * flag, then asks the repository for the first 100 cards sorted by "New".
 */
package app.ui.binding

import app.cards.Filter
import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel
import events.EventCollector
import java.io.IOException
import logging.Logger2
import network.NetworkException

internal suspend fun EventCollector<BrowseEvent>.loadInitialCards(viewModel: BrowseViewModel) {
    emit(BrowseEvent.QueryChanged(null))
    emit(BrowseEvent.CardsChanged())
    emit(BrowseEvent.LoadingChanged(true))

    try {
        val filter = Filter(
            sort = "New",
            limit = 100,
            offset = 0
        )

        val cards = viewModel.cardRepository.searchCards(null, filter)
        emit(BrowseEvent.LoadingChanged(false))
        emit(BrowseEvent.CardsChanged(cards))
    } catch (e: NetworkException) {
        Logger2.error(e, "Network error occurred (code=${e.code}, message=${e.errorMessage})")
        emit(BrowseEvent.CardsChanged())
        emit(BrowseEvent.LoadingChanged(false))
    } catch (e: IOException) {
        Logger2.error(e, "Error querying for cards")
        emit(BrowseEvent.CardsChanged())
        emit(BrowseEvent.LoadingChanged(false))
    }
}
