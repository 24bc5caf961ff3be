package app.ads.bridge;

/**
 * Stand-in for one listener role of the ads SDK (obfuscated, not public API), under the name the
 * decompiled interface app/ads/bridge/ListenerPair.java combines; it declares no call.
 */
public interface PrimaryListener<T> {
}
