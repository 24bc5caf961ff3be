package app.ads.bridge;

import android.os.IInterface;

/**
 * Binder interface for a native ad view. Views cross it as WrappedObject.
 */
public interface NativeAdViewDelegate extends IInterface
{
	String getAdvertisingId();

	boolean attachView(wrapping.WrappedObject view);

	wrapping.WrappedObject getAdView();

}
