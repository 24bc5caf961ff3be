package app.ads.bridge;

/**
 * Stand-in for the HTTP assets cache callback binder interface of the ads SDK (obfuscated, not
 * public API), under the name the decompiled stub app/ads/bridge/HttpAssetsCacheCallbackStub.java
 * implements; it declares no call.
 */
public interface HttpAssetsCacheCallback {
}
