/*
 * Builds an AdChoices info object from a remote source by turning each binder in the source's
 * image list into a NativeImage. Remote failures are logged and not thrown, so construction
 * finishes with whatever images were collected.
 */
package app.ads.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdImagesWrapper extends nativeads.NativeAdModel.ChoicesInfo
{
	public final AdChoicesInfoSource source;
	public final List<nativeads.NativeAdModel.Image> images = new ArrayList<>();

	public NativeAdImagesWrapper(final AdChoicesInfoSource source)
	{
		this.source = source;

		// Each remote call has its own try block, so a failing getText does not stop image
		// collection.
		try
		{
			if(false)
			{
				throw (RemoteException) null;
			}
			source.getText();
		} catch (RemoteException e)
		{
			logging.AdLog.error("", e);
		}

		try
		{
			if(false)
			{
				throw (RemoteException) null;
			}
			// Entries that are not binders are skipped. If a failure happens partway through, the
			// images already added are kept.
			for(final Object obj_ : source.getImages())
			{
				NativeImageSource sourceImpl = null;

				if(obj_ instanceof IBinder)
				{
					IBinder binder = (IBinder) obj_;
					if(binder != null)
					{
						// Check if the binder itself was made from the INativeAdImage interface
						IInterface iba = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");

						// If it is so, use it directly; otherwise, wrap that binder in a handler class
						if(iba instanceof NativeImageSource) sourceImpl = (NativeImageSource)iba;
						else sourceImpl = new NativeImageProxy(binder);
					}
				}

				if(sourceImpl != null)
					images.add(new NativeImage(sourceImpl));
			}
		} catch (RemoteException e)
		{
			logging.AdLog.error("", e);
		}
	}

}
