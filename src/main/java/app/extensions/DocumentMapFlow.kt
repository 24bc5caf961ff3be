/*
 * Maps each document snapshot from an upstream flow through a suspending transform and emits the
 * results in order. Each collect re-collects the upstream flow.
 */
package app.extensions

import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DocumentMapFlow<T : DocumentSnapshot, out R>(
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
