package app.extensions

import yi.f_2
import yi.v_2

// On an upstream error, emits the handler's value for it instead.
fun <T> f_2<T>.catchAndRelease(handler: (Throwable) -> T): f_2<T> {
    // The handler must return a T for every upstream error.
    return v_2(this) { b(handler(it)) }
}
