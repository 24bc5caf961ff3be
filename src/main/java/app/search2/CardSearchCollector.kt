package app.search2

import com.fenbevex.app.arch.ui.features.search.SearchViewModel
import com.fenbevex.app.cards.Filter
import uk.a_2
import sk.j_2
import yi.g_2
import java.io.IOException

suspend fun g_2<SearchEvent>.CardSearchCollector(viewModel: SearchViewModel, query: String, filter: Filter) {
    a_2.e("Querying cards for (query=$query, filter=$filter)")

    b(SearchEvent.QueryChanged(query))
    b(SearchEvent.FilterChanged(filter))
    // The empty ResultsLoaded goes out before loading starts, so results from an earlier query
    // never show during this one.
    b(SearchEvent.ResultsLoaded())
    b(SearchEvent.LoadingChanged(true))

    try {
        val results = viewModel.cardRepository.searchCards(query, filter)
        b(SearchEvent.ResultsLoaded(results))
        b(SearchEvent.LoadingChanged(false))
    } catch(e: j_2) {
        a_2.d(e, "Network error occurred (code=${e.g}, message=${e.h})")
        // Both failure branches end like the success path, with empty results and loading turned
        // off.
        b(SearchEvent.ResultsLoaded())
        b(SearchEvent.LoadingChanged(false))
    } catch (e: IOException) {
        a_2.d(e, "Error querying for cards")
        b(SearchEvent.ResultsLoaded())
        b(SearchEvent.LoadingChanged(false))
    }
}
