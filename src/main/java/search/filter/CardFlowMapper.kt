/*
 * Turns a flow of id and optional text pairs into CardNameFilter actions, converting each text to
 * a String and keeping null as null.
 */
package search.filter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardFlowMapper constructor(
    private val upstream: Flow<Pair<Long, CharSequence?>>
) : Flow<FilterOperation.CardNameFilter> {
    override suspend fun collect(
        collector: FlowCollector<FilterOperation.CardNameFilter>
    ) = upstream.collect { p ->
        collector.emit(FilterOperation.CardNameFilter(p.first, p.second?.toString()))
    }
}
