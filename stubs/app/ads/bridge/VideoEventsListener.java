package app.ads.bridge;

/**
 * Stand-in for the video lifecycle binder interface of the ads SDK (obfuscated, not public API),
 * under the name the decompiled proxy app/ads/bridge/VideoLifecycleStub.java implements.
 */
public interface VideoEventsListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoEnd();

    void onVideoMute(boolean muted);
}
