/*
 * Binder interface for a native ad view that attaches a wrapped view and returns the ad view and
 * an advertising id.
 */
package app.ads.bridge;

import android.os.IInterface;

public interface NativeAdViewDelegate extends IInterface
{
	String getAdvertisingId();

	boolean attachView(com.google.android.gms.dynamic.IObjectWrapper view);

	com.google.android.gms.dynamic.IObjectWrapper getAdView();

}
