package app.extensions

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

@Suppress("UNCHECKED_CAST")
class QueryEventListener<T>(
    private val producerScope: ProducerScope<T>
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            producerScope.cancel("error fetching query data at path", error)
        } else {
            // This is an unchecked cast, so T must be QuerySnapshot or one of its supertypes. Only the
            // non-error branch offers a value.
            producerScope.trySend(value as T)
        }
    }
}
