package app.melvovio

import app.collection.CollectionCounts
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.e_2
import com.fenbevex.app.arch.data.features.collection.firestore.toEntity
import app.tasks.a
import g.a_2
import p8.d_2
import y9.b_2
import y9.q_2

class SaveEntriesLambda(private val snapshot: CollectionCounts) {

    suspend operator fun invoke(scope: b_2) {
        // Default Firestore instance, created and cached on first use
        val firebaseApp = d_2.c()
        a_2.e(firebaseApp, "Provided FirebaseApp must not be null.")
        firebaseApp.a()
        val component = firebaseApp.d.a(e_2::class.java)
        a_2.e(component, "Firestore component is not present.")
        // Lookup and insert share one lock on the component, so concurrent callers never create
        // two instances under "(default)".
        val firestore = synchronized(component) {
            var instance = component.a["(default)"]
            if (instance == null) {
                instance = FirebaseFirestore.c(component.c, component.b, component.d, "(default)", component, component.e)
                component.a["(default)"] = instance
            }
            instance
        }
        // Every snapshot entry becomes one write inside the same transaction; an empty snapshot
        // writes nothing.
        firestore.d { transaction ->
            snapshot.counts.forEach { (id, quantity) ->
                transaction.c(
                    scope.n(id),
                    quantity.toEntity(),
                    q_2.d
                )
            }
        }.a()
    }

}
