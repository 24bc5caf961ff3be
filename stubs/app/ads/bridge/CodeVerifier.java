package app.ads.bridge;

/**
 * Stand-in for a result code check of the ads SDK (obfuscated, not public API), under the name the
 * decompiled checker app/ads/bridge/ResultCodeChecker.java implements.
 */
public interface CodeVerifier {
    boolean hasResultCode(int code);
}
