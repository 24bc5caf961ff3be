/*
 * Produces a cold flow of search events for one card lookup: it publishes the query and filter,
 * resets results, raises loading, then queries the view model's repository and finishes with the
 * results and loading off.
 */
package app.search2

import com.fenbevex.app.arch.ui.features.search.SearchViewModel
import app.cards.Filter
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException

internal fun CardSearchCollector(vm: SearchViewModel, query: String?, filter: Filter?) = flow<SearchEvent> {
    Timber.e("Querying cards for (query=$query, filter=$filter)")

    emit(SearchEvent.QueryChanged(query))
    emit(SearchEvent.FilterChanged(filter))
    emit(SearchEvent.ResultsLoaded())
    emit(SearchEvent.LoadingChanged(true))

    // Only HttpException and IOException are caught; any other exception leaves the flow without
    // loading being turned off.
    try {
        val results = vm.cardRepository.searchCards(query, filter)
        emit(SearchEvent.ResultsLoaded(results))
        emit(SearchEvent.LoadingChanged(false))
    } catch(e: HttpException) {
        Timber.d(e, "Network error occurred (code=${e.code()}, message=${e.message()})")
        emit(SearchEvent.ResultsLoaded())
        emit(SearchEvent.LoadingChanged(false))
    } catch (e: IOException) {
        Timber.d(e, "Error querying for cards")
        emit(SearchEvent.ResultsLoaded())
        emit(SearchEvent.LoadingChanged(false))
    }
}
