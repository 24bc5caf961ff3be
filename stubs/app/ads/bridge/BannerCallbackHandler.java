package app.ads.bridge;

import android.view.View;

/**
 * Stand-in for the RTB banner callback of the ads SDK (obfuscated, not public API), under the name
 * the decompiled stub app/ads/bridge/BannerCallbackStub.java casts itself to: it hands the loaded
 * banner view to the adapter and the outcome to the listener.
 */
public class BannerCallbackHandler extends BannerCallbackStub {
    public final Adapter adapter;
    public final Callbacks callbacks;

    public BannerCallbackHandler(Adapter adapter, Callbacks callbacks) {
        this.adapter = adapter;
        this.callbacks = callbacks;
    }

    public static final class Adapter {
        public View bannerView;
    }

    public static final class Callbacks {
        public final Listener listener;

        public Callbacks(Listener listener) {
            this.listener = listener;
        }
    }

    public interface Listener {
        void onBannerLoaded();

        void onLoadFailed(int code, String message);

        void onLoadError(AdErrorParcel error);
    }
}
