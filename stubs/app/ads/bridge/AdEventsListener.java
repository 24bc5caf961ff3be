package app.ads.bridge;

/**
 * Stand-in for the ad listener binder interface of the ads SDK (obfuscated, not public API), under
 * the name the decompiled proxy app/ads/bridge/AdListenerStub.java implements.
 */
public interface AdEventsListener {
    void onAdClicked();

    void onAdClosed();

    void onAdError(AdErrorParcel error);

    void onAdFailedToLoad(int errorCode);

    void onAdImpression();

    void onAdLoaded();

    void onAdOpened();

    void onAdSwipeGesture();
}
