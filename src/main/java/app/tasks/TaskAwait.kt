package app.tasks

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import t6.i_2

suspend fun <T> i_2<T>.await(): T {
    // fast path: the task has already finished
    if (q()) {
        val e = m()
        // Checked before p(), so an error wins over cancellation; n() runs only when neither
        // applies.
        if (e != null) {
            throw e
        }
        if (p()) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return n()
    }

    return suspendCancellableCoroutine { cont ->
        d {
            val e = m()
            if (e == null) {
                // Same order as above: cancel rather than resume when p() holds.
                if (p()) cont.cancel() else cont.resume(n())
            } else {
                cont.resumeWithException(e)
            }
        }
    }
}
