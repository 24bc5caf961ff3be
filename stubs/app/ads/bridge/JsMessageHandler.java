package app.ads.bridge;

import java.util.Map;

/**
 * Stand-in for a web view message handler of the ads SDK (obfuscated, not public API), under the
 * name the decompiled class app/ads/bridge/SignalsReadyNotifier.java implements.
 */
public interface JsMessageHandler {
    void notifyViewSignalsReady(Object adView, Map map);
}
