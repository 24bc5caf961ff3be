package com.fenbevex.app.arch.ui.features.filter

import app.events.Analytics
import app.events.ViewEvent
import search.filter.FilterOperation

class FilterEventHandler(
    private val actions: FilterViewModel.FilterCallbacks,
) {
    /**
     * Only records an analytics event for each operation. Operation types not listed fall into the
     * empty branch and are not tracked.
     */
    suspend fun handle(event: FilterOperation) {
        when (event) {
            is FilterOperation.AttributeFilter -> Analytics.track(ViewEvent.Filter.Attribute(event.attribute))
            is FilterOperation.TypeFilter -> Analytics.track(ViewEvent.Filter.Type(event.type))
            is FilterOperation.RaceFilter -> Analytics.track(ViewEvent.Filter.Race(event.race))
            is FilterOperation.FormatFilter -> Analytics.track(ViewEvent.Filter.Format(event.format))
            is FilterOperation.BanlistFilter -> Analytics.track(ViewEvent.Filter.Banlist(event.banlist))
            is FilterOperation.ArchetypeFilter -> Analytics.track(ViewEvent.Filter.Archetype(event.archetype))
            is FilterOperation.ExpansionFilter -> Analytics.track(ViewEvent.Filter.Expansion(event.expansion.code))
            is FilterOperation.CardIdToggle -> Analytics.track(ViewEvent.Filter.CardIdToggle(event.cardId, event.selected))
            is FilterOperation.CardIdOnly -> Analytics.track(ViewEvent.Filter.CardId(event.cardId))
            is FilterOperation.ModifierFilter -> Analytics.track(ViewEvent.Filter.Modifier(event.modifier))
            is FilterOperation.CardNameFilter -> Analytics.track(ViewEvent.Filter.CardName(event.id))
            // Matched by equality instead of a type check, and it carries no data to report.
            FilterOperation.ClearAllFilter -> Analytics.track(ViewEvent.Filter.ClearAll)
            else -> {}
        }
    }
}
