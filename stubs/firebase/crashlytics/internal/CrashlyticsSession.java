package firebase.crashlytics.internal;

/**
 * Stand-in for the session handle of Crashlytics' internal native component (not public API),
 * under the name the decompiled copies CrashlyticsEvents.java and NoOpCrashlyticsEvents.java in
 * this package hand out; they call no member of it.
 */
public interface CrashlyticsSession {
}
