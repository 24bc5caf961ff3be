package app.ads.bridge;

/**
 * Stand-in for a component delegate of the ads SDK (obfuscated, not public API), under the name
 * the decompiled holder app/ads/bridge/DelegateHolder.java keeps; it declares no call.
 */
public interface ComponentDelegate {
}
