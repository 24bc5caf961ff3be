package app.ads.bridge;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the banner rendering delay binder interface of the ads SDK (obfuscated, not public
 * API), under the name the decompiled proxy app/ads/bridge/ShouldDelayBannerStub.java implements.
 */
public interface BannerRenderingDelayListener {
    boolean shouldDelayBannerRendering(IObjectWrapper view);
}
