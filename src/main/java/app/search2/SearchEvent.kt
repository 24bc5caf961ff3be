/*
 * Defines the closed set of search screen UI actions, each carrying one payload: loaded results or
 * data, a changed filter, query, flag or section, or a chosen deck id.
 */
package app.search2

import app.cards.Card
import app.cards.Filter
import app.collection.CollectionCounts
import app.ui.base.UiAction
import deck.Deck
import deck.format.DeckSection

sealed class SearchEvent : UiAction {
    /**
     * Results default to an empty list.
     */
    class ResultsLoaded(val results: List<Card> = emptyList()) : SearchEvent()
    class CollectionLoaded(val collection: CollectionCounts) : SearchEvent()
    class FilterChanged(val filter: Filter?) : SearchEvent()
    class QueryChanged(val query: String?) : SearchEvent()
    class LoadingChanged(val loading: Boolean) : SearchEvent()
    class ShowOnlyCollectionChanged(val showOnlyCollection: Boolean) : SearchEvent()
    class DeckLoaded(val deck: Deck) : SearchEvent()
    class DeckSelected(val deckId: String) : SearchEvent()
    class TypeChanged(val type: DeckSection) : SearchEvent()
}
