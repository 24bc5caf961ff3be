package app.ads.bridge;

/**
 * Stand-in for the ad web view of the ads SDK (obfuscated, not public API), under the name the
 * decompiled class app/ads/bridge/SignalsReadyNotifier.java posts to; it posts as JsEventSink
 * does.
 */
public interface AdWebView extends JsEventSink {
    NativeAdSignalsProvider getNativeAdSignals();
}
