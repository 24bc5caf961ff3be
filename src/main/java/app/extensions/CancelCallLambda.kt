package app.extensions

import oj.f_2

class CancelCallLambda(private val call: f_2) : (Throwable) -> Unit {

    /**
     * Any cause cancels the call; the throwable itself is unused.
     */
    override fun invoke(cause: Throwable) {
        call.cancel()
    }
}
