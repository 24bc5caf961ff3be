/*
 * Updates the given fields and also sets updatedAt to now, overriding any updatedAt the caller
 * passed.
 */
package app.extensions

import com.google.firebase.firestore.DocumentReference
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp

inline fun DocumentReference.updateWithTimestamp(vararg fieldsAndValues: Pair<String, Any?>): Task<Void> {
    return update(fieldsAndValues.toMap().plus("updatedAt" to Timestamp.now()))
}
