/*
 * Implements AnalyticsSink by passing the user id and any non-null user property to Crashlytics,
 * and drops logged events.
 */
package app.tracking

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import app.events.AnalyticsSink
import app.events.ViewEvent

class FirebaseEventSink : AnalyticsSink {

    override fun setUserId(id: String) {
        Firebase.crashlytics.setUserId(id)
    }

    override fun setUserProperty(key: String, value: String?) {
        // A null value is skipped, so no custom key is written for it.
        if (value != null) {
            Firebase.crashlytics.setCustomKey(key, value)
        }
    }

    // Events are not forwarded to Crashlytics.
    override fun logEvent(event: ViewEvent) {
    }

}
