package remote;

/**
 * Stand-in for the suppressed-exception helper of the Play services internals (obfuscated, not
 * public API), under the name the decompiled app/util2/CommonUtil.java calls when closing a stream
 * fails after an earlier failure.
 */
public final class ThrowableHelper {
    public static final ThrowableHelper instance = new ThrowableHelper();

    public void addSuppressed(Throwable primary, Throwable suppressed) {
        if (primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }
}
