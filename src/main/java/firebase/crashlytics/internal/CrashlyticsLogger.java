/*
 * Writes to the Android log under the FirebaseCrashlytics tag, each method first checking
 * isLoggable for its Log level; a shared instance is kept in the static logger field.
 */
package firebase.crashlytics.internal;

import android.util.Log;

public class CrashlyticsLogger {
    public static final CrashlyticsLogger logger = new CrashlyticsLogger("FirebaseCrashlytics");

    public final boolean isLoggable(int level) {
        // Levels INFO (4) and above always pass, so logWarning, logWarningWithCause and logError
        // always write; DEBUG (3) and VERBOSE (2) pass only when Log.isLoggable enables them for
        // the tag.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void logDebug(String message) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public CrashlyticsLogger(String tag) {
    }


    public void logError(String message) {
        if (isLoggable(6)) {
            Log.e("FirebaseCrashlytics", message, null);
        }
    }

    public void logVerbose(String message) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    public void logWarning(String message) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, null);
        }
    }

    public void logWarningWithCause(String message, Throwable throwable) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, throwable);
        }
    }
}
