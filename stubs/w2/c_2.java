package w2;

/**
 * Stand-in for Coil's network observer (obfuscated in the decompiled copy
 * app/drawable/NetworkObserver.java; the served one is built another way): a() tells whether the
 * device is online, shutdown() stops watching, and a_2 is told of each change.
 */
public interface c_2 {
    int a = 0;

    boolean a();

    void shutdown();

    interface a_2 {
        void a(boolean isOnline);
    }
}
