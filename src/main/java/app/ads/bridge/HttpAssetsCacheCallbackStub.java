/*
 * Receives the HTTP assets cache callback over Binder. Transaction 1 carries a
 * ParcelFileDescriptor, which is handed to the callback of the HttpAssetsCacheCallbackHandler
 * subclass.
 */
package app.ads.bridge;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public abstract class HttpAssetsCacheCallbackStub extends RemoteStub implements HttpAssetsCacheCallback
{

	public HttpAssetsCacheCallbackStub()
	{
		super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheCallback");
	}

	@Override
	public final boolean dispatchTransact(int transactionId, Parcel data, Parcel reply, int flags)
	{
		boolean handled = false;

		switch(transactionId)
		{
			case 1:
				handled = true;
				ParcelFileDescriptor descriptor = ParcelUtils.readParcelable(data, ParcelFileDescriptor.CREATOR);

				((HttpAssetsCacheCallbackHandler)this).callback.onDescriptor(descriptor);

				break;
		}
		
		// No reply is written, even for code 1. Any other transaction code returns false and is
		// left unhandled.
		return handled;
	}
}
