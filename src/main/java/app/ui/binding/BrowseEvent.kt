/*
 * Declares the closed set of actions that the browse search routines emit to update the browser's
 * loading flag, card list, query and filter; each action carries one value.
 */
package app.ui.binding

import app.cards.Card
import app.cards.Filter
import app.ui.base.UiAction

sealed class BrowseEvent : UiAction {
    class LoadingChanged(val isLoading: Boolean) : BrowseEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is LoadingChanged && isLoading == other.isLoading) return true
            return false
        }

        override fun hashCode(): Int = if (isLoading) 1 else 0

        override fun toString(): String = "LoadingChanged(isLoading=$isLoading)"
    }

    /**
     * Keeps default identity equality, so two CardsChanged events are never equal unless they are
     * the same instance, even when their card lists match.
     */
    class CardsChanged(val cards: List<Card> = emptyList()) : BrowseEvent()

    class QueryChanged(val query: String? = null) : BrowseEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is QueryChanged && query == other.query) return true
            return false
        }

        /**
         * Kotlin's nullable hashCode gives 0 for a null query, which agrees with equals treating
         * two nulls as equal.
         */
        override fun hashCode(): Int = query.hashCode()

        override fun toString(): String = "QueryChanged(query=$query)"
    }

    class FilterChanged(val filter: Filter?) : BrowseEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is FilterChanged && filter == other.filter) return true
            return false
        }

        override fun hashCode(): Int = filter.hashCode()

        override fun toString(): String = "FilterChanged(filter=$filter)"
    }
}
