package app.ads.bridge;

/**
 * Stand-in for a request bundle editor of the ads SDK (obfuscated, not public API), under the name
 * the decompiled class app/ads/bridge/PrefetchFlagSetter.java implements.
 */
public interface BundleEditor {
    void applyPrefetchFlag(Object bundle);
}
