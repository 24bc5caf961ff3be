package app.ads.bridge;

/**
 * Stand-in for the mediation response metadata binder interface of the ads SDK (obfuscated, not
 * public API), under the name the decompiled proxy
 * app/ads/bridge/MediationResponseMetadataStub.java implements; it declares no call.
 */
public interface MediationMetadata {
}
