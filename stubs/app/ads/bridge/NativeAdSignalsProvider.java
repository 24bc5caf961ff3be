package app.ads.bridge;

import org.json.JSONObject;

/**
 * Stand-in for the native ad signals source of the ads SDK (obfuscated, not public API), under the
 * name the decompiled class app/ads/bridge/SignalsReadyNotifier.java reads.
 */
public interface NativeAdSignalsProvider {
    JSONObject getViewSignals();
}
