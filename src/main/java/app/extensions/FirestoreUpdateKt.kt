package app.extensions

import com.google.firebase.firestore.DocumentReference
import p8.m_2
import t6.i_2

inline fun DocumentReference.update(vararg fieldsAndValues: Pair<String, Any?>): i_2<Void> {
    // Every update also writes updatedAt; a caller's own updatedAt pair is overwritten.
    return update(fieldsAndValues.toMap().plus("updatedAt" to m_2.i()))
}
