package app.ads.bridge;

/**
 * Stand-in for the RTB banner callback binder interface of the ads SDK (obfuscated, not public
 * API), under the name the decompiled stub app/ads/bridge/BannerCallbackStub.java implements; it
 * declares no call.
 */
public interface BannerCallback {
}
