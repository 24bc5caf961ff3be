package app.extensions

import com.google.firebase.firestore.h_2
import yi.f_2
import yi.g_2

class SnapshotMapFlow<T : h_2, out R>(
    private val flow: f_2<T>,
    private val transform: suspend (T) -> R
) : f_2<R> {
    /**
     * The transform runs inline, so a slow transform holds back emission of the following values.
     */
    override suspend fun c(collector: g_2<R>) {
        flow.c(object : g_2<T> {
            override suspend fun b(value: T) {
                collector.b(transform(value))
            }
        })
    }
}
