package app.ads.bridge;

/**
 * Stand-in for the chained exception type of the ads SDK (obfuscated, not public API), under the
 * name the decompiled app/ads/bridge/ExceptionWrapper.java extends: an exception with a cause.
 */
public class ChainedException extends Exception {
    public ChainedException(Throwable cause) {
        super(cause);
    }
}
