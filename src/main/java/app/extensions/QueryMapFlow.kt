package app.extensions

import yi.f_2
import yi.g_2

class QueryMapFlow<T, out R>(
    private val flow: f_2<T>,
    private val transform: suspend (T) -> R
) : f_2<R> {
    /**
     * Each upstream value is transformed before it is emitted to collector.
     */
    override suspend fun c(collector: g_2<R>) {
        flow.c(object : g_2<T> {
            override suspend fun b(value: T) {
                collector.b(transform(value))
            }
        })
    }
}
