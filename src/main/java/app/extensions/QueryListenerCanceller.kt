package app.extensions

import logging.Logger2
import y9.m_2

/**
 * The log message has no path because only the registration is held here.
 */
class QueryListenerCanceller(private val listener: m_2) : () -> Unit {
    override fun invoke() {
        Logger2.log("Cancelling the listener on query at path")
        listener.remove()
    }
}
