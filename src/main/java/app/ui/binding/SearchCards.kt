/*
 * Searches cards for a query and filter, first publishing both with an emptied list and loading
 * on, so the UI shows the request before results arrive; null values go to the repository
 * unchanged.
 */
package app.ui.binding

import app.cards.Filter
import com.fenbevex.app.arch.ui.features.browse.BrowseViewModel
import events.EventCollector
import java.io.IOException
import logging.Logger2
import network.NetworkException

internal suspend fun EventCollector<BrowseEvent>.searchCards(
    viewModel: BrowseViewModel,
    query: String?,
    filter: Filter?
) {
    Logger2.log("Querying cards for (query=$query, filter=$filter)")
    emit(BrowseEvent.QueryChanged(query))
    emit(BrowseEvent.FilterChanged(filter))
    emit(BrowseEvent.CardsChanged())
    emit(BrowseEvent.LoadingChanged(true))

    try {
        val cards = viewModel.cardRepository.searchCards(query, filter)
        // Loading goes off before the cards are published, while the failure paths below emit the
        // empty list first and then lower loading.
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
