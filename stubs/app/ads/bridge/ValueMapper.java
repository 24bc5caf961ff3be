package app.ads.bridge;

/**
 * Stand-in for a JSON value mapper of the ads SDK (obfuscated, not public API), under the name the
 * decompiled mapper app/ads/bridge/NasExtractor.java implements.
 */
public interface ValueMapper {
    Object extractNas(Object json);
}
