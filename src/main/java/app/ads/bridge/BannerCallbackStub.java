/*
 * Receives RTB banner callbacks over Binder and passes them to the listener held by the
 * BannerCallbackHandler subclass. dispatchTransact decodes code 1 as a loaded banner view, code 2
 * as a failure message string and code 3 as an error parcel. Handled calls write an empty
 * no-exception reply, and other codes return false.
 */
package app.ads.bridge;

import android.os.Parcel;
import android.view.View;

public abstract class BannerCallbackStub extends RemoteStub implements BannerCallback
{

	public BannerCallbackStub()
	{
		super("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
	}

	@Override
	public final boolean dispatchTransact(int transactionId, Parcel data, Parcel reply, int flags)
	{
		switch(transactionId)
		{
			case 1:
				final com.google.android.gms.dynamic.IObjectWrapper descriptorWrapper = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(data.readStrongBinder());
				BannerCallbackHandler bannerAd = ((BannerCallbackHandler)this);

				// The view is stored on the adapter before the listener is notified, so
				// onBannerLoaded can already read it.
				bannerAd.adapter.bannerView = (View)com.google.android.gms.dynamic.ObjectWrapper.unwrap(descriptorWrapper);
				bannerAd.callbacks.listener.onBannerLoaded();

				break;
			case 2:
				final String bundleInner = data.readString();
				((BannerCallbackHandler)this).callbacks.listener.onLoadFailed(0, bundleInner);

				break;
			case 3:
				final AdErrorParcel error = ParcelUtils.readParcelable(data, AdErrorParcel.CREATOR);
				((BannerCallbackHandler)this).callbacks.listener.onLoadError(error);

				break;
			default: return false;
		}

		reply.writeNoException();
		return true;
	}

}
