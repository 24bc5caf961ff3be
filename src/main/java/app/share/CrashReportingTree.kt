/*
 * Sends Logger2 output to Firebase Crashlytics. Each message becomes a "LEVEL: (tag) message" log
 * line, followed by a second line holding the throwable's stack trace. recordException forwards
 * throwables to Crashlytics.
 */
package app.share

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import logging.Logger2

class CrashReportingTree : Logger2.Tree() {
    override fun logMessage(priority: Int, tag: String?, message: String, t: Throwable?) {
        val formattedString = StringBuilder().run {
            val prior = when (priority) {
                Log.VERBOSE -> "VERBOSE"
                Log.DEBUG -> "DEBUG"
                Log.INFO -> "INFO"
                Log.WARN -> "WARN"
                Log.ERROR -> "ERROR"
                Log.ASSERT -> "ASSERT"
                else -> "P($priority)"
            }

            // A null tag appears as the text null.
            this.append(prior).append(": (").append(tag).append(") ").append(message).toString()
        }

        Firebase.crashlytics.log(formattedString)
        // Logged for every message, even when t is null.
        Firebase.crashlytics.log(Log.getStackTraceString(t))
    }

    /**
     * Null throwables are ignored. Otherwise the throwable is recorded as a non-fatal exception.
     */
    override fun recordException(throwable: Throwable?) {
        if (throwable != null) {
            Firebase.crashlytics.recordException(throwable)
        }
    }
}
