package app.extensions

import com.google.firebase.firestore.a_2
import com.google.firebase.firestore.b_2
import com.google.firebase.firestore.f_2
import com.google.firebase.firestore.h_2
import java.util.concurrent.Executor
import logging.Logger2

fun <R> a_2.asFlow(
    mapper: suspend (snapshot: b_2) -> R
): yi.f_2<R> {
    // Failures go to vi.m0_2.b along with the collection path. Only snapshots that arrive without
    // an error are offered downstream.
    val snapshots = yi.h_2.a<b_2> {
        val listener = y9.f_2<b_2> { value, error ->
            if (error != null) {
                vi.m0_2.b(this, "error fetching collection data at path - ${this@asFlow.h()}", error)
            } else {
                offer(value)
            }
        }
        // Registers the listener with every listen option off and no activity scope
        val executor: Executor = ha.i_2.a
        g.a_2.e(executor, "Provided executor must not be null.")
        g.a_2.e(listener, "Provided EventListener must not be null.")
        val options = aa.i_2.a_2()
        options.a = false
        options.b = false
        options.c = false
        val registration = this@asFlow.a(executor, options, null, listener)

        // This block is the only place the registration is removed.
        xi.s_2.a(this) {
            Logger2.log("Cancelling the listener on collection at path - ${this@asFlow.h()}")
            registration.remove()
        }
    }
    // The mapper runs once per collected snapshot, in arrival order.
    return DocumentMapFlow(yi.g0_2(snapshots), mapper)
}

fun <R> f_2.asFlow(
    mapper: suspend (snapshot: h_2) -> R
): yi.f_2<R> {
    val snapshots = yi.h_2.a<h_2> {
        // This follows the same pattern as the document variant, but the listener and the removal
        // step live in named classes instead of lambdas.
        val registration = this@asFlow.a(QueryEventListener(this))
        xi.s_2.a(this, QueryListenerCanceller(registration))
    }
    return QueryMapFlow(yi.g0_2(snapshots), mapper)
}

fun <R> y9.b_2.asFlow(
    mapper: suspend (snapshot: h_2) -> R
): yi.f_2<R> {
    val snapshots = yi.h_2.a<h_2> {
        val registration =
            this@asFlow.a { value, error ->
                if (error != null) {
                    vi.m0_2.b(this, "error fetching collection data at path - ${this@asFlow.a.e_3.i()}", error)
                } else {
                    offer(value)
                }
            }

        xi.s_2.a(this) {
            Logger2.log("Cancelling the listener on collection at path - ${this@asFlow.a.e_3.i()}")
            registration.remove()
        }
    }
    return SnapshotMapFlow(yi.g0_2(snapshots), mapper)
}
