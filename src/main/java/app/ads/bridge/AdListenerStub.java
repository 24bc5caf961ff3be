/*
 * Forwards ad lifecycle events across a Binder to a remote IAdListener. Each callback takes a
 * fresh Parcel from obtainData, writes its arguments if it has any, and sends the Parcel with a
 * fixed transaction code: 1 loaded, 2 failed to load, 3 opened, 4 closed, 5 clicked, 6 impression,
 * 7 swipe gesture, 8 error.
 */
package app.ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

public final class AdListenerStub extends RemoteProxy implements AdEventsListener
{

	public AdListenerStub(final IBinder binder)
	{
		super(binder, "com.google.android.gms.ads.internal.client.IAdListener", 0);
	}

	@Override
	public final void onAdClicked()
	{
		sendRequest(5, obtainData());
	}

	@Override
	public final void onAdClosed()
	{
		sendRequest(4, obtainData());
	}

	@Override
	public final void onAdError(final AdErrorParcel errorWrapper)
	{
		Parcel argsParcel = obtainData();
		// The remote side decodes transactions by these numbers, so changing a code would deliver
		// the event to a different remote callback.
		ParcelUtils.writeParcelable(argsParcel, errorWrapper);
		sendRequest(8, argsParcel);
	}

	@Override
	public final void onAdFailedToLoad(final int errorCode)
	{
		Parcel argsParcel = obtainData();
		argsParcel.writeInt(errorCode);
		sendRequest(2, argsParcel);
	}

	@Override
	public final void onAdImpression()
	{
		sendRequest(6, obtainData());
	}

	@Override
	public final void onAdLoaded()
	{
		sendRequest(1, obtainData());
	}

	@Override
	public final void onAdOpened()
	{
		sendRequest(3, obtainData());
	}

	@Override
	public final void onAdSwipeGesture()
	{
		sendRequest(7, obtainData());
	}
}
