package app.ads.bridge;

import android.os.ParcelFileDescriptor;

/**
 * Stand-in for the HTTP assets cache callback of the ads SDK (obfuscated, not public API), under
 * the name the decompiled stub app/ads/bridge/HttpAssetsCacheCallbackStub.java casts itself to: it
 * hands the cached file's descriptor on.
 */
public class HttpAssetsCacheCallbackHandler extends HttpAssetsCacheCallbackStub {
    public final Callback callback;

    public HttpAssetsCacheCallbackHandler(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDescriptor(ParcelFileDescriptor descriptor);
    }
}
