package logging;

/**
 * Stand-in for the default logger of Google Play services' internals (obfuscated, not public API),
 * under the name the decompiled helper app/util2/PermissionUtil.java creates: instance is the one
 * installed, if any.
 */
public class DefaultLogger implements Logger {
    public static DefaultLogger instance;
}
