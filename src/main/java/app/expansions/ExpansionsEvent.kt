/*
 * Defines the closed set of UI actions the expansions screen can send. Each class carries the one
 * value that changed: the loaded expansions, the collection counts, the search text, the loading
 * flag, the offline status or the sort order.
 */
package app.expansions

import app.collection.CollectionCounts
import app.download.OfflineStatus
import model.Expansion as Expansion2
import app.ui.base.UiAction
import com.fenbevex.app.arch.ui.features.expansions.SortOrder

sealed class ExpansionsEvent : UiAction {
    class ExpansionsLoaded(val expansions: List<Expansion2>) : ExpansionsEvent()
    class CollectionLoaded(val collection: CollectionCounts) : ExpansionsEvent()
    class SearchChanged(val query: String?) : ExpansionsEvent()
    class LoadingChanged(val isLoading: Boolean) : ExpansionsEvent()
    class StatusChanged(val status: OfflineStatus) : ExpansionsEvent()
    class SortChanged(val sort: SortOrder) : ExpansionsEvent()
}
