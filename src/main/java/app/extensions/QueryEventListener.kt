package app.extensions

import com.google.firebase.firestore.c_2
import com.google.firebase.firestore.h_2
import vi.m0_2
import xi.u_2
import y9.f_2

@Suppress("UNCHECKED_CAST")
class QueryEventListener<T>(
    private val producerScope: u_2<T>
) : f_2<h_2> {
    override fun a(value: h_2?, error: c_2?) {
        if (error != null) {
            m0_2.b(producerScope, "error fetching query data at path", error)
        } else {
            // This is an unchecked cast, so T must be h_2 or one of its supertypes. Only the
            // non-error branch offers a value.
            producerScope.offer(value as T)
        }
    }
}
