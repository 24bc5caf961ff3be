/*
 * CrashlyticsEvents implementation that ignores all events, reports and metadata: isAllowed and
 * isEnabledFor always return true, hasSession always returns false, and getSession returns one
 * shared NoOpSession.
 */
package firebase.crashlytics.internal;

public final class NoOpCrashlyticsEvents implements CrashlyticsEvents {
    public static final CrashlyticsSession noOpSession = new NoOpSession();

    @Override
    public CrashlyticsSession getSession(String sessionId) {
        // The same instance is returned for every session id, including null, so callers never
        // receive null here.
        return noOpSession;
    }

    @Override
    public boolean isAllowed(String event) {
        return true;
    }

    @Override
    public void onSessionEvent(String sessionId, int eventType, String eventName, int level, long timestamp, long duration, boolean success, int errorCode, String errorMessage, String extra) {
    }

    @Override
    public void onUserEvent(String s, String s1, long l) {

    }

    @Override
    public boolean hasSession(String event) {
        return false;
    }

    @Override
    public void submitReport(String endpoint, String hash, String path, String userId, String jsessionId, int test, String level) {
    }

    @Override
    public void setMetadata(String sessionId, String key, String value, boolean overwrite) {
    }

    @Override
    public boolean isEnabledFor(String sessionId) {
        return true;
    }

    public static final class NoOpSession implements CrashlyticsSession {
        /**
         * Private constructor, so noOpSession is built only inside the enclosing class.
         */
        private NoOpSession() {
        }
    }
}
