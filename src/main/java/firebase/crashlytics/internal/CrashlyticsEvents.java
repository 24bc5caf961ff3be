/*
 * Interface of event, report, session and metadata callbacks; NoOpCrashlyticsEvents implements
 * every method with an empty body or a fixed return value.
 */
package firebase.crashlytics.internal;

public interface CrashlyticsEvents {
    void setMetadata(String s, String s1, String s2, boolean b);

    void onUserEvent(String s, String s1, long l);

    void submitReport(String s, String s1, String s2, String s3, String s4, int i, String s5);

    CrashlyticsSession getSession(String s);

    boolean isAllowed(String s);

    boolean hasSession(String s);

    boolean isEnabledFor(String s);

    void onSessionEvent(String s, int i, String s1, int i1, long l, long l1, boolean b, int i2, String s2, String s3);
}
