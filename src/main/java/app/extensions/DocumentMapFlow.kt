package app.extensions

import com.google.firebase.firestore.b_2
import yi.f_2
import yi.g_2

class DocumentMapFlow<T : b_2, out R>(
    private val flow: f_2<T>,
    private val transform: suspend (T) -> R
) : f_2<R> {
    /**
     * A value reaches collector only after transform returns. If transform throws, that value is
     * not emitted.
     */
    override suspend fun c(collector: g_2<R>) {
        flow.c(object : g_2<T> {
            override suspend fun b(value: T) {
                collector.b(transform(value))
            }
        })
    }
}
