/*
 * Maps each query snapshot through a suspending transform and emits the result in the collector's
 * coroutine. A slow transform holds back the upstream, and its exceptions reach the collector.
 */
package app.extensions

import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SnapshotMapFlow<T : QuerySnapshot, out R>(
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
