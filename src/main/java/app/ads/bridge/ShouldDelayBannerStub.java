/*
 * Makes a synchronous Binder call with transaction code 2. The wrapped view is written as an
 * interface, and the int in the reply is read back as the answer.
 */
package app.ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

/** Transport for the remote check whether a banner should delay its rendering. */
public final class ShouldDelayBannerStub extends RemoteProxy implements BannerRenderingDelayListener
{
	public ShouldDelayBannerStub(final IBinder binder)
	{
		super(binder, "com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener", 0);
	}

	@Override
	public final boolean shouldDelayBannerRendering(final com.google.android.gms.dynamic.IObjectWrapper descriptorWrapper)
	{
		Parcel argsParcel = obtainData();
		ParcelUtils.writeInterface(argsParcel, descriptorWrapper);
		Parcel returningParcel = sendRequestForReply(2, argsParcel);

		// Any non-zero int counts as true. The reply Parcel is recycled after it has been read.
		boolean shouldDelayBannerRendering = returningParcel.readInt() != 0;
		returningParcel.recycle();

		return shouldDelayBannerRendering;
	}

}
