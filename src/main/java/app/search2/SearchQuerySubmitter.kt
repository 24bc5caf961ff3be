package app.search2

import com.fenbevex.app.arch.ui.features.search.SearchActivity
import logging.Logger2 as Logger

/**
 * Submits the typed search query to the view model of the [SearchActivity]
 */
internal class SearchQuerySubmitter(private val activity: SearchActivity) : suspend (CharSequence) -> Unit {
    override suspend fun invoke(query: CharSequence) {
        val s = query.toString()
        Logger.e("Submitting query: $s")
        // trySend returns at once; a query the channel cannot accept is not sent.
        activity.viewModel.queryChannel.trySend(s)
    }
}
