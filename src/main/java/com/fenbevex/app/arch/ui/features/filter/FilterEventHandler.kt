/*
 * Turns each filter operation into an analytics view event and records it through Analytics.track.
 * Operations without a matching branch are ignored.
 */
package com.fenbevex.app.arch.ui.features.filter

import app.events.Analytics
import app.events.ViewEvent
import search.filter.FilterOperation

class FilterEventHandler(
    private val actions: FilterViewModel.FilterCallbacks,
) {
    /**
     * Most branches pass one field from the operation. The expansion branch records only the
     * expansion's code, and the card-id toggle records both the id and its selected flag.
     */
    suspend fun handle(event: FilterOperation) {
        when (event) {
            is FilterOperation.AttributeFilter -> Analytics.track(ViewEvent.Filter.AttributeChanged(event.attribute))
            is FilterOperation.TypeFilter -> Analytics.track(ViewEvent.Filter.TypeChanged(event.type))
            is FilterOperation.RaceFilter -> Analytics.track(ViewEvent.Filter.RaceChanged(event.race))
            is FilterOperation.FormatFilter -> Analytics.track(ViewEvent.Filter.FormatChanged(event.format))
            is FilterOperation.BanlistFilter -> Analytics.track(ViewEvent.Filter.BanListChanged(event.banlist))
            is FilterOperation.ArchetypeFilter -> Analytics.track(ViewEvent.Filter.ArchetypeChanged(event.archetype))
            is FilterOperation.ExpansionFilter -> Analytics.track(ViewEvent.Filter.ExpansionChanged(event.expansion.code))
            is FilterOperation.CardIdToggle -> Analytics.track(ViewEvent.Filter.ViewMore(event.cardId, event.selected))
            is FilterOperation.CardIdOnly -> Analytics.track(ViewEvent.Filter.CollapseList(event.cardId))
            is FilterOperation.ModifierFilter -> Analytics.track(ViewEvent.Filter.ValueRangeChanged(event.modifier))
            is FilterOperation.CardNameFilter -> Analytics.track(ViewEvent.Filter.FilterOptionChanged(event.id))
            // ClearAllFilter is matched by equality, not by type with is. Any operation not named
            // above reaches the empty else branch and records nothing.
            FilterOperation.ClearAllFilter -> Analytics.track(ViewEvent.Filter.Reset)
            else -> {}
        }
    }
}
