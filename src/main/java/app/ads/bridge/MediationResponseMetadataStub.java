/*
 * Binder proxy for the remote IMediationResponseMetadata interface. It declares no calls beyond
 * those of RemoteProxy.
 */
package app.ads.bridge;

import android.os.IBinder;

public final class MediationResponseMetadataStub extends RemoteProxy implements MediationMetadata
{
	public MediationResponseMetadataStub(final IBinder binder)
	{
		super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata", 0);
	}
}
