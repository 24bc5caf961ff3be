/*
 * Applies a suspending transform to each upstream value before passing it downstream, keeping the
 * order. Unlike the similar classes, T has no type bound.
 */
package app.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QueryMapFlow<T, out R>(
    private val flow: Flow<T>,
    private val transform: suspend (T) -> R
) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        flow.collect(object : FlowCollector<T> {
            override suspend fun emit(value: T) {
                collector.emit(transform(value))
            }
        })
    }
}
