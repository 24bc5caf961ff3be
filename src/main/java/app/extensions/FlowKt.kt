package app.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

// On an upstream error, emits the handler's value for it instead.
fun <T> Flow<T>.catchAndRelease(handler: (Throwable) -> T): Flow<T> {
    // The handler must return a T for every upstream error.
    return catch { emit(handler(it)) }
}

// The same, with the flow as the first argument.
@JvmName("catchAndReleaseOf")
fun <T> catchAndRelease(flow: Flow<T>, handler: (Throwable) -> T): Flow<T> = flow.catchAndRelease(handler)
