/*
 * When invoked as the awaitClose callback, logs and then removes a query's snapshot listener
 * registration.
 */
package app.extensions

import logging.Logger2
import com.google.firebase.firestore.ListenerRegistration

class QueryListenerCanceller(private val listener: ListenerRegistration) : () -> Unit {
    override fun invoke() {
        Logger2.log("Cancelling the listener on query at path")
        listener.remove()
    }
}
