package events

import kotlinx.coroutines.flow.FlowCollector

/** The collector that a screen's event producers emit into. */
typealias EventCollector<T> = FlowCollector<T>
